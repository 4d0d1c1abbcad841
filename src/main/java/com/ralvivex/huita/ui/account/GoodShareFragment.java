/*
 * Shows the share texts and images for one good in a list and handles the buttons on each row.
 * showGood must run first: it stores the good, finds the list, turns off pull-to-refresh and
 * creates the adapter. showPaperWorks later fills that adapter, and onItemClick reads rows from
 * it. Row taps come back through the ItemClickCallback with the pressed child view, whose id picks
 * one of three actions: copy the row's center text, save the row's comma-separated images to the
 * photo directory, or copy a share link built from the stored good.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.PaperWork;
import com.ralvivex.huita.ui.adapter.GoodPaperAdapter;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.base.PaperWorkPage;
import com.ralvivex.huita.ui.widget.SpaceItemDecoration;
import com.ralvivex.huita.util.ShareUrls;
import com.ralvivex.huita.util2.ClipboardUtils;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodShareFragment extends PaperWorkPage implements ItemClickCallback {
  View rootView;
  SwipeRefreshLayout refreshLayout;
  RecyclerView recyclerView;
  GoodPaperAdapter adapter;
  /**
   * Kept from showGood so the link action can build the share URL; it is null until showGood runs.
   */
  Good good;

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.content_endlesslist, container, false);
  }

  @Override public View getView() {
    return rootView;
  }

  @Override public void showGood(Good good) {
    this.good = good;
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    // Pull-to-refresh is turned off; the rows change only through showPaperWorks.
    refreshLayout.setEnabled(false);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    // Rows are split by a half-dp line in the divider color, converted to pixels for the screen's
    // density.
    SpaceItemDecoration itemDecoration =
        new SpaceItemDecoration(recyclerView.getResources().getColor(R.color.divider_greay),
            DimenUtils.dpToPx(recyclerView.getContext(), 0.5f));
    recyclerView.addItemDecoration(itemDecoration);
    // The adapter gets the good's name and this fragment as its click callback, which routes row
    // button taps to onItemClick.
    adapter = new GoodPaperAdapter(good.getGoods_name(), this);
    recyclerView.setAdapter(adapter);
  }

  @Override public void showPaperWorks(List<PaperWork> papers) {
    adapter.setPapers(papers);
    adapter.notifyDataSetChanged();
  }

  @Override public void onItemClick(final View view, int position) {
    // Position is the adapter position of the row, and the view is the pressed button, whose id
    // chooses the action below.
    PaperWork paperWork = adapter.getPaper(position);
    switch (view.getId()) {
      case R.id.first_action:
        ClipboardUtils.copyToClipboard(paperWork.getCenter_text(), view.getContext());
        Events.showToast(view.getContext(), "复制成功");
        break;
      case R.id.buy:
        // The image field holds URLs joined by commas, so "a.jpg,b.jpg" gives two downloads, each
        // saved under the file name taken from its own URL.
        String[] centerImgs = paperWork.getCenter_img().split(",");
        if (centerImgs != null && centerImgs.length > 0) {
          // downloads each image in the background and copies it into the photo directory; the
          // toast tells the end of all saves, or the first one that fails
          Observable.from(centerImgs)
              .map(new Func1<String, String>() {
                @Override public String call(String url) {
                  try {
                    // get() blocks until Glide has the file in its cache, which is why the chain
                    // is subscribed on the io scheduler rather than the main thread.
                    File cacheFile =
                        Glide.with(view.getContext()).load(url).downloadOnly(-1, -1).get();
                    String fileName = FileUtils.getFileNameFromUrl(url);
                    File newFile = new File(FileUtils.getPhotoDir(), fileName);
                    FileUtils.copyFile(cacheFile, newFile, true);
                  } catch (InterruptedException e) {
                    // The checked exceptions of get() are rethrown unchecked so they end the
                    // stream and reach the error action below.
                    throw Exceptions.propagate(e);
                  } catch (ExecutionException e) {
                    throw Exceptions.propagate(e);
                  }
                  return url;
                }
              }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<String>() {
                @Override public void call(String url) {
                  onSuccess(url);
                }

                public void onSuccess(String url) {

                }
              }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                  onError(throwable);
                }

                public void onError(Throwable throwable) {
                  // After an error no further images are saved, and the completion toast is not
                  // shown.
                  Events.showToastRes(view.getContext(), R.string.save_error_message);
                }
              }, new Action0() {
                @Override public void call() {
                  Events.showToast(view.getContext(), "保存成功");
                }
              });
        }
        break;
      case R.id.third_action://复制商品链接
        // The link is built from the good stored by showGood, not from the tapped row.
        ClipboardUtils.copyToClipboard(ShareUrls.buildShareUrl(good, view.getContext()),view.getContext());
        Events.showToast(view.getContext(), "复制成功");
        break;
    }
  }
}
