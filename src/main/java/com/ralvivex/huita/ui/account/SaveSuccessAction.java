/*
 * Success callback for SubjectFragment's image save: it shows a fixed toast on the fragment's
 * view. The saved file name is received but not shown.
 */
package com.ralvivex.huita.ui.account;

import com.ralvivex.huita.util2.Events;

import rx.functions.Action1;

class SaveSuccessAction implements Action1 {

    final SubjectFragment fragment;

    SaveSuccessAction(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void call(Object o) {
        this.showSaveSuccess((String) o);
    }

    public void showSaveSuccess(String fileName) {
        Events.showToast(fragment.getView().getContext(), "保存成功");
    }
}
