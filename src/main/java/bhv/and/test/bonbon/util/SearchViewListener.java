package bhv.and.test.bonbon.util;

/**
 * Callbacks of BBSearchView: a submitted keyword, or the search being cleared or closed.
 */
public interface SearchViewListener {

    void onSubmit(String keyword);

    void onCancel();
}
