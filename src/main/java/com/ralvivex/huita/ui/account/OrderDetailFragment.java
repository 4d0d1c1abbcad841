/*
 * Fills an order detail screen from an OrderDetailEvent and lets the user ask for a refund.
 * inflateView inflates the layout and looks up every field, so it must run before onOrderDetail.
 * onOrderDetail writes the status, amount, buyer, payment and shipping texts and rebuilds one row
 * per ordered good. It also shows the refund button and the refund info block as the event
 * dictates. The last event is kept so the refund button can post it back on the default EventBus
 * with its type changed.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.BackInfo;
import com.ralvivex.huita.entity.OrderGood;
import com.ralvivex.huita.event.OrderDetailEvent;
import com.ralvivex.huita.ui.base.OrderDetailEventPage;
import com.ralvivex.huita.util2.DateUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderDetailFragment extends OrderDetailEventPage {
  View rootView;

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.content_order_detail, container, false);
    initViews();
  }

  TextView createTimeText;
  TextView statusText;
  LinearLayout goodsContainer;
  TextView shippingFeeText;
  TextView amountText;
  TextView realNameText;
  TextView telephoneText;
  TextView addressText;
  TextView postscriptText;
  TextView orderSnText;
  TextView orderTimeText;
  TextView payTimeText;
  TextView payNameText;
  TextView shipTimeText;
  TextView shipCompanyText;
  TextView shipSnText;
  TextView refundButton;

  private void initViews() {
    createTimeText = (TextView) rootView.findViewById(R.id.create_time_text);
    statusText = (TextView) rootView.findViewById(R.id.status_text);
    goodsContainer = (LinearLayout) rootView.findViewById(R.id.goods_container);
    shippingFeeText = (TextView) rootView.findViewById(R.id.shipping_fee_text);
    amountText = (TextView) rootView.findViewById(R.id.amount_text);
    realNameText = (TextView) rootView.findViewById(R.id.name_text);
    telephoneText = (TextView) rootView.findViewById(R.id.telephone_text);
    addressText = (TextView) rootView.findViewById(R.id.address_text);
    postscriptText = (TextView) rootView.findViewById(R.id.postscript_text);
    orderSnText = (TextView) rootView.findViewById(R.id.order_sn_text);
    orderTimeText = (TextView) rootView.findViewById(R.id.order_time_text);
    payTimeText = (TextView) rootView.findViewById(R.id.pay_time_text);
    payNameText = (TextView) rootView.findViewById(R.id.pay_name_text);
    shipTimeText = (TextView) rootView.findViewById(R.id.ship_time_text);
    shipCompanyText = (TextView) rootView.findViewById(R.id.ship_company_text);
    shipSnText = (TextView) rootView.findViewById(R.id.ship_sn_test);
    refundButton = (TextView) rootView.findViewById(R.id.refund_button);

    refundButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Before any order has been shown there is no event, so the tap does nothing.
        if (event != null) {
          // event type 1 requests a refund for this order
          event.eventType = 1;
          EventBus.getDefault().post(event);
        }
      }
    });
  }

  @Override public View getView() {
    return rootView;
  }

  OrderDetailEvent event;
  /**
   * Refund info block, which stays null until an order with back info arrives.
   */
  View refInfoView;

  @Override public void onOrderDetail(OrderDetailEvent event) {
    this.event = event;
    // Rows from the previous order are removed first; without this, each call would append its
    // goods after the old ones.
    goodsContainer.removeAllViews();
    statusText.setText(event.getOrder_status());
    // The creation time is parsed from a string. A null or non-numeric value throws, gets logged,
    // and leaves both time texts as they were.
    try {
      long createTime = Long.valueOf(event.getAdd_time());
      createTimeText.setText(DateUtils.formatTimestamp(createTime, "yyyy年MM月dd日 HH:mm"));
      orderTimeText.setText("下单时间：" + DateUtils.formatTimestamp(createTime, "yyyy年MM月dd日 HH:mm"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    shippingFeeText.setText("运费:￥" + event.getShipping_fee());
    amountText.setText("￥" + event.getOrder_amount());
    realNameText.setText("姓名：" + event.getRealname());
    telephoneText.setText("电话：" + event.getTelphone());
    addressText.setText("地址：" + event.getAddress());
    postscriptText.setText("备注：" + event.getPostscript());
    orderSnText.setText("订单编号：" + event.getOrder_sn());
    // Pay and ship times are parsed the same way, each in its own try block, so a bad pay time
    // does not stop the ship time from showing.
    try {
      long payTime = Long.valueOf(event.getPay_time());
      payTimeText.setText("付款时间：" + DateUtils.formatTimestamp(payTime, "yyyy年MM月dd日 HH:mm"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    payNameText.setText("支付方式：" + event.getPay_name());
    try {
      long shipTime = Long.valueOf(event.getShipping_time());
      shipTimeText.setText("发货时间：" + DateUtils.formatTimestamp(shipTime, "yyyy年MM月dd日 HH:mm"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    shipCompanyText.setText("物流公司：" + event.getShipping_name());
    shipSnText.setText("物流单号：" + event.getShipping_sn());
    // A null or empty goods list leaves the container empty after the clear above.
    List<OrderGood> goods = event.getGoods();
    if (goods != null && goods.size() > 0) {
      for (OrderGood good : goods) {
        // Each row is inflated against the container to get its layout params, but it is not
        // attached until bindGoodItem has filled it.
        View itemView = LayoutInflater.from(getView().getContext())
            .inflate(R.layout.listitem_order_good, goodsContainer, false);
        bindGoodItem(itemView, good);
        goodsContainer.addView(itemView);
      }
    }

    // Only a canback of 1 shows the refund button; any other value hides it and takes it out of
    // the layout.
    if (event.getCanback() == 1) {
      refundButton.setVisibility(View.VISIBLE);
    } else {
      refundButton.setVisibility(View.GONE);
    }

    BackInfo backInfo = event.getBack_info();
    if (backInfo != null) {
      // The refund block is inflated by the first order that carries back info; the stub is gone
      // after that, so later calls fill the same block.
      if (refInfoView == null) {
        refInfoView = ((ViewStub) rootView.findViewById(R.id.stub_ref_info)).inflate();
      }
      TextView backStatusText = (TextView) refInfoView.findViewById(R.id.back_status_text);
      TextView backAmountText = (TextView) refInfoView.findViewById(R.id.back_amount_text);
      TextView backTimeText = (TextView) refInfoView.findViewById(R.id.back_time_text);

      backStatusText.setText("退款状态：" + backInfo.getBack_status());
      backAmountText.setText("退款金额：" + backInfo.getBack_amount() + "元");
      // The label is set on its own first, so if the supply time fails to parse, the line shows no
      // date rather than one from an earlier order.
      backTimeText.setText("申请时间：");
      try {
        backTimeText.setText("申请时间："+ DateUtils.formatTimestamp(Long.valueOf(backInfo.getSupply_time()), "yyyy-MM-dd"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fills one inflated goods row from an OrderGood; onOrderDetail calls it once per good before
   * adding the row.
   */
  private void bindGoodItem(View itemView, OrderGood good) {
    ImageView goodImage = (ImageView) itemView.findViewById(R.id.image_good);
    TextView commissionText = (TextView) itemView.findViewById(R.id.fencheng_text);
    TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
    TextView attrText = (TextView) itemView.findViewById(R.id.attr_text);
    TextView priceText = (TextView) itemView.findViewById(R.id.price_text);
    TextView numberText = (TextView) itemView.findViewById(R.id.number_text);

    // The image is cached on disk in all forms and cropped to fill the view, and the loading
    // placeholder shows until it arrives.
    Glide.with(getView().getContext())
        .load(good.getGoods_img())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .placeholder(R.mipmap.loading)
        .into(goodImage);

    attrText.setText("规格:"+good.getGoods_attr());
    nameText.setText(good.getGoods_name());
    numberText.setText("数量:"+good.getGoods_number());
    commissionText.setText("￥"+good.getFencheng());
    priceText.setText("价格:￥"+good.getGoods_price());
  }
}
