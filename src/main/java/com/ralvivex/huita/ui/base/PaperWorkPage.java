/*
 * Abstract page that shows one Good and a list of PaperWork entries, answers true to isKeepAlive
 * and ignores onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.PaperWork;

import java.util.List;

public abstract class PaperWorkPage implements BasePage {

    public abstract void showGood(Good good);

    public abstract void showPaperWorks(List<PaperWork> paperWorks);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
