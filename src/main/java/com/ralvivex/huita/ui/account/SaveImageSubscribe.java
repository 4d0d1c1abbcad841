/*
 * Downloads a subject's image through Glide and copies the file into the photo directory, named
 * after the file name taken from the image URL. It then emits that name to the subscriber. Each of
 * the two caught failures is printed and passed to onError.
 */
package com.ralvivex.huita.ui.account;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.util2.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;

class SaveImageSubscribe implements Observable.OnSubscribe {

    final SubjectFragment fragment;
    final Subject subject;

    SaveImageSubscribe(SubjectFragment subjectFragment, Subject subject) {
        this.fragment = subjectFragment;
        this.subject = subject;
    }

    @Override
    public void call(Object o) {
        this.saveImage((Subscriber) o);
    }

    public void saveImage(Subscriber<? super String> subscriber) {
        try {
            // get blocks until the download finishes. SubjectFragment therefore subscribes this on
            // the io scheduler, keeping the wait off the main thread.
            File imageFile = Glide.with(fragment.getView().getContext())
                    .load(subject.getSub_img())
                    .downloadOnly(-1, -1)
                    .get();
            String photoName = FileUtils.getFileNameFromUrl(subject.getSub_img());
            FileUtils.copyFile(imageFile, new File(FileUtils.getPhotoDir(), photoName), true);

            // The emitted name reaches SaveSuccessAction on the main thread, because of observeOn
            // in SubjectFragment.
            subscriber.onNext(photoName);
        } catch (InterruptedException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
