/*
 * Called by ShareItem.executeShare with the ShareInfo to share.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.share;

import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;

public interface ShareCallback {
    public void onShare(ShareInfo shareInfo);
}
