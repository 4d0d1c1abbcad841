/*
 * Shows the shop dashboard: income figures, visit count, name, intro, logo and background, plus
 * tiles whose taps all go to one listener supplied from outside. Views are built only when
 * setClickListener is called after inflateView, because each tile binds that listener as it is
 * found. initViews sizes three rows to share the leftover screen height, then ends with refresh,
 * which reads the saved shop from ShopPrefs and passes it to showShop. showShop can also be called
 * directly with newer data. A null field leaves the previous text in place.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.ShopDetailPage;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.ShopPrefs;

public class ShopFragment extends ShopDetailPage {

    View rootView;
    /**
     * Shared by every clickable tile and by the header container. It must be assigned before
     * initViews runs, which setClickListener ensures.
     */
    View.OnClickListener clickListener;

    RelativeLayout incomeLayout, withdrawLayout, couponLayout, orderLayout, goodsLayout, pointsLayout;
    LinearLayout shelvesLayout, paperLayout, orderManageLayout;
    /**
     * Receives its background from ShopBackgroundTarget when the Glide load completes.
     */
    RelativeLayout backgroundLayout;
    ImageView editButton, settingsButton;

    TextView todayIncomeText,incomeText, visitCountText, storeNameText;

    TextView introText;
    /**
     * Filled by ShopLogoTarget when the Glide load completes.
     */
    ImageView logoImage;

    FrameLayout headerContainer;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_account_shop, container, false);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Runs only from setClickListener. Calling setClickListener again finds the views again and
     * reloads the saved shop.
     */
    private void initViews() {
        Context context = getView().getContext();
        int statusBarHeight = DimenUtils.getStatusBarHeight(context);
        int profileHeight = context.getResources().getDimensionPixelSize(R.dimen.profile_header_height)
                + context.getResources().getDimensionPixelSize(R.dimen.shop_title_height);
        int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.line_height);
        int extraHeight = context.getResources().getDimensionPixelSize(R.dimen.column_layout_height) + dividerHeight * 4;

        // The height left after the status bar, header, title, column row and four dividers is
        // split into three rows. For example, 1920 - 75 - 600 - 200 = 1045, and 1045 / 3 = 348px.
        int itemHeight = (BaseActivity.screenHeight - statusBarHeight - profileHeight - extraHeight) / 3;
        // One params object is shared by all three rows, each set to the row height minus 1dp. At
        // 3x density, 348 - 3 gives 345px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight - DimenUtils.dp2px(context, 1.0F));

        shelvesLayout = (LinearLayout) rootView.findViewById(R.id.layout_33);
        paperLayout = (LinearLayout) rootView.findViewById(R.id.layout_36);
        orderManageLayout = (LinearLayout) rootView.findViewById(R.id.layout_39);
        shelvesLayout.setLayoutParams(layoutParams);
        paperLayout.setLayoutParams(layoutParams);
        orderManageLayout.setLayoutParams(layoutParams);

        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.layout_background);

        incomeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_31);
        incomeLayout.setOnClickListener(clickListener);
        withdrawLayout = (RelativeLayout) rootView.findViewById(R.id.layout_34);
        withdrawLayout.setOnClickListener(clickListener);
        couponLayout = (RelativeLayout) rootView.findViewById(R.id.layout_32);
        couponLayout.setOnClickListener(clickListener);
        editButton = (ImageView) rootView.findViewById(R.id.image_edit);
        editButton.setOnClickListener(clickListener);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_41);
        orderLayout.setOnClickListener(clickListener);
        goodsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_40);
        goodsLayout.setOnClickListener(clickListener);
        pointsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_35);
        pointsLayout.setOnClickListener(clickListener);
        settingsButton = (ImageView) rootView.findViewById(R.id.image_setting);
        settingsButton.setOnClickListener(clickListener);


        todayIncomeText = (TextView) rootView.findViewById(R.id.text_today_income);
        incomeText = (TextView) rootView.findViewById(R.id.text_income);
        visitCountText = (TextView) rootView.findViewById(R.id.text_visit_count);
        logoImage = (ImageView) rootView.findViewById(R.id.image_logo);
        introText = (TextView) rootView.findViewById(R.id.text_intro);
        storeNameText = (TextView) rootView.findViewById(R.id.text_store_name);


        headerContainer = (FrameLayout) rootView.findViewById(R.id.header_container);
        headerContainer.setOnClickListener(clickListener);

        // Fills the newly found views from the stored shop as soon as they exist.
        this.refresh();
    }

    @Override
    public void showShop(Shop shop) {
        // A null shop leaves every view unchanged and starts no image loads.
        if (null != shop) {
            String todayIncome = shop.getToday_income();
            if (null != todayIncome) {
                // The raw income string is shown with a currency sign in front, with no number
                // formatting.
                todayIncomeText.setText("￥" + todayIncome);
            }
            String income = shop.getIncome();
            if (null != income) {
                incomeText.setText("￥" + income);
            }
            String visitCount = shop.getVisit_count();
            if (null != visitCount) {
                visitCountText.setText(visitCount);
            }

            String storeName = shop.getStore_name();
            if (null != storeName) {
                storeNameText.setText(storeName);
            }

            String intro = shop.getIntro();
            if (null != intro) {
                introText.setText(intro);
            }

            // 设置logo
            Glide.with(rootView.getContext()).load(shop.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(new ShopLogoTarget(this));

            // 设置背景
            Glide.with(rootView.getContext()).load(shop.getStore_bg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new ShopBackgroundTarget(this));

        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The listener must be stored before initViews, because initViews binds it to every tile.
        clickListener = listener;
        initViews();
    }

    @Override
    public void refresh() {
        // Reads the shop using rootView's context, so inflateView must have run first.
        Shop shop = ShopPrefs.loadShop(rootView.getContext());
        this.showShop(shop);
    }
}
