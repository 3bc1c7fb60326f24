// Stand-in for Firebase Dynamic Links: there is no link service to resolve short links, so the
// dynamic link of an Intent is its data's `link` query parameter (the deep link wrapped in a
// dynamic link), or the Intent's own data Uri when it has none. The Task completes at once; its
// listeners run on the main looper.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
        Uri data = intent.getData();
        String link = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
        source.setResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
        return source.getTask();
    }
}
