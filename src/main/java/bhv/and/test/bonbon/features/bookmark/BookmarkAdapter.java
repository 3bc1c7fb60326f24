/*
 * Feeds bookmark rows to the swipeable recycler view while holding no data itself: the item count
 * and each row's content come from BookmarkPresenter. Each row is a view holder that implements
 * BookmarkItemView, so the presenter fills the row and passes itself as the click listener.
 */
package bhv.and.test.bonbon.features.bookmark;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Bookmark;
import bhv.and.test.bonbon.data.model.type.BookmarkType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import javax.inject.Inject;

public class BookmarkAdapter extends BaseSwipeAdapter<BookmarkAdapter.ViewHolder> {

    private BookmarkPresenter mPresenter;

    @Inject
    public BookmarkAdapter() {
    }

    /**
     * Must be called before the recycler view asks for a count or binds a row, since both use
     * mPresenter.
     */
    public void setPresenter(BookmarkPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler view adds the row itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_bookmark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder is passed as a BookmarkItemView, and the presenter picks the bookmark at this
        // position.
        mPresenter.onBindBookmarkItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getBookmarksSize();
    }

    class ViewHolder extends BaseSwipeableViewHolder implements BookmarkItemView {

        @BindView(R.id.image_icon)
        ImageView imageIcon;

        @BindView(R.id.text_title)
        TextView textTitle;

        @BindView(R.id.text_sub_title)
        TextView textSubTitle;

        @BindView(R.id.button_delete)
        View viewDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The row is dragged from the right edge, and the delete button slides out alongside
            // the content.
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

        @Override
        public void showBookmark(final Bookmark bookmark, final BookmarkItemViewListener listener) {
            imageIcon.setImageResource(BookmarkType.getDrawableRes(bookmark.type));
            textTitle.setText(bookmark.getTitle(itemView.getContext()));
            textSubTitle.setText(bookmark.getSubTitle());
            // Listeners are set on every bind so that a recycled holder reports the bookmark it
            // now shows, not an earlier one.
            itemView.setOnClickListener(view -> listener.onBookmarkItemClick(bookmark));
            viewDelete.setOnClickListener(view -> listener.onBookmarkItemDeleteClick(bookmark));
        }
    }
}
