/*
 * Stand-in for Matisse's SelectionCreator (com.zhihu.matisse.SelectionCreator), which no registry
 * here serves: the choices of one selection, started by forResult as the system picker
 * (ACTION_GET_CONTENT) for the chosen types.
 */
package com.zhihu.matisse;

import android.content.Intent;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** Whether picked items are numbered; the system picker has no numbering, so ignored. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** More than 1 lets the picker return several items. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /**
     * Opens the picker from the fragment; the result comes to its onActivityResult with this
     * request code.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            mimeTypes[i++] = mimeType.toString();
        }
        // MimeType holds only video types.
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mMatisse.getFragment().startActivityForResult(intent, requestCode);
    }
}
