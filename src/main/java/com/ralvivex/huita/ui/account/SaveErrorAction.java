/*
 * Error callback for SubjectFragment's image save: it shows a save error toast on the fragment's
 * view context. The throwable is accepted but never shown.
 */
package com.ralvivex.huita.ui.account;

import com.ralvivex.huita.R;
import com.ralvivex.huita.util2.Events;

import rx.functions.Action1;

class SaveErrorAction implements Action1 {

    final SubjectFragment fragment;

    SaveErrorAction(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void call(Object o) {
        this.showSaveError((Throwable) o);
    }

    public void showSaveError(Throwable tr) {
        Events.showToastRes(fragment.getView().getContext(), R.string.save_error_message);
    }
}
