/*
 * Drives the bind-card screen. When the activity is created, it requests regions and banks. The
 * results come back as EventBus events and are handled by the onEvent overloads: region data opens
 * a RegionDialog at once, and bank data prepares a BankDialog and the banks list that findBankId
 * searches later. The view posts BindCardEvents to open the pickers or to submit a card, and
 * submitting sends a signed bindbank request. Every request is added to the shared subscriptions
 * composite, which event type 10000 replaces.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Bank;
import com.ralvivex.huita.entity.Card;
import com.ralvivex.huita.event.AreaEvent;
import com.ralvivex.huita.event.BankEvent;
import com.ralvivex.huita.event.BindCardEvent;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.ui.account.BindCardView;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.StringPairPage;
import com.ralvivex.huita.ui.widget.dialog.BankDialog;
import com.ralvivex.huita.ui.widget.dialog.RegionDialog;
import com.ralvivex.huita.util.ResponseMessages;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindCardFragment extends BaseFragment<StringPairPage> {

    /**
     * Created and shown when region data arrives, and null until then.
     */
    RegionDialog regionDialog;
    /**
     * Built only when a non-empty bank list arrives. While it is null, a TYPE event opens nothing.
     */
    BankDialog bankDialog;
    /**
     * The last bank list received. Until it arrives, every findBankId lookup returns an empty id.
     */
    List<Bank> banks;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests start together and can finish in either order. Each result is handled by
        // its own onEvent overload.
        loadRegions();
        loadBanks();
        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.toolbar_bg, R.drawable.ic_arrow_back, R.color.toolbar_title);
    }

    private void loadBanks() {
        Map<String, String> params = SignUtils.buildParams("bank");
        subscriptions.add(ApiClient.getService().getBanks(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BankEventForwarder(this), Events.errorEventAction(new BankEvent())));
    }

    /**
     * request the region list for the region picker
     */
    public void loadRegions() {
        Map<String, String> params = SignUtils.buildParams("region");
        subscriptions.add(ApiClient.getService().getRegions(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AreaEventForwarder(this), Events.errorEventAction(new AreaEvent())));
    }

    @Override
    protected Class getViewClass() {
        return BindCardView.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_card;
    }

    /**
     * Event types handled: 1 submits, 2 and 3 show the bank and region pickers, 1003 is the
     * server result, 1004 a failed request, and 10000 cancels every pending request.
     */
    public void onEvent(BindCardEvent event) {
        switch (event.eventType) {
            case BindCardEvent.ADD:
                // The progress dialog opens before the request is queued. Cases 1003 and 1004
                // dismiss it.
                showDialog("\u6b63\u5728\u7ed1\u5b9a\u4e2d...", new BindCardEvent());
                submitBindCard(event.card);
                break;
            case BindCardEvent.TYPE:
                // Covers the time before the bank list loads, and the case where the list came
                // back empty.
                if (bankDialog != null) {
                    bankDialog.show();
                }
                break;
            case BindCardEvent.ADDRESS:
                if (regionDialog != null) {
                    regionDialog.show(R.style.common_dialog_style);
                }
                break;
            case 1003:
                dismissDialog();
                String msg = null;
                // Any code other than "0000" is a failure, and errorCode must not be null here.
                // The text comes from ResponseMessages first, then from the server message, then
                // from network_error. For example, an unmapped code with a null message shows
                // network_error.
                if (!event.errorCode.equals("0000")) {
                    msg = ResponseMessages.messages.get(event.errorCode);
                    if (msg == null) {
                        msg = event.message != null ? event.message : getString(R.string.network_error);
                    }
                    Events.showToast(getActivity(), msg);
                } else {
                    // On success the screen changes only when bind_status is "1". Any other status
                    // just leaves the progress dialog dismissed.
                    if (event.getBind_status().equals("1")) {
                        msg = "\u7ed1\u5b9a\u6210\u529f";
                        Events.showToast(getActivity(), msg);
                        // IncomeEvent(3) is posted before the withdraw screen opens. This activity
                        // then finishes, so Back does not return to the form.
                        EventBus.getDefault().post(new IncomeEvent(3));
                        Events.startCommonActivity(getActivity(), FragmentFactory.WITHDRAW_TAG);
                        getActivity().finish();
                    }
                }

                break;
            case 1004:
                dismissDialog();
                Events.showToastRes(getActivity(), R.string.network_error);
                break;

            case 10000:
                // An unsubscribed CompositeSubscription unsubscribes anything added to it later. A
                // fresh one is needed for further requests to run.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;

        }
    }

    /**
     * Builds the bindbank request from the card fields and the store id. Its error path is built
     * around a fresh BindCardEvent.
     */
    private void submitBindCard(Card card) {
        // 1.createParams
        Map<String, String> params = SignUtils.buildParams("bindbank");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        params.put("real_name", card.getName());
        params.put("id_card", card.getIdNumber());
        params.put("bank_account", card.getCardNumber());
        // Area and address are joined with no separator.
        params.put("bank_address", card.getArea() + card.getAddress());
        // An unknown bank name, or a bank list that has not loaded yet, sends an empty bank_id.
        String bankId = findBankId(card.getBankName());
        params.put("bank_id", bankId);
        // 2.request data
        subscriptions.add(ApiClient.getService().bindBank(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.defaultEventAction(), Events.errorEventAction(new BindCardEvent()))
        );
    }

    /**
     * The picker opens as soon as the region list arrives, not only on an ADDRESS event. A null
     * region list leaves regionDialog unchanged.
     */
    public void onEvent(AreaEvent event) {
        if (event.getRegion() != null) {
            regionDialog = new RegionDialog(getActivity(), event.getRegion());
            regionDialog.setListener(new RegionSelectListener(this));
            regionDialog.show(R.style.common_dialog_style);
        }
    }

    /**
     * A null or empty list keeps any earlier banks and dialog.
     */
    public void onEvent(BankEvent event) {
        if (event.getBank() != null && event.getBank().size() > 0) {
            banks = event.getBank();
            bankDialog = new BankDialog(getActivity(), toBankNames(banks));
            bankDialog.setListener(new BankSelectListener(this));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        regionDialog = null;
    }

    /**
     * Dialog labels come from each Bank's toString, in list order, so index i in the dialog is
     * banks.get(i).
     */
    public String[] toBankNames(List<Bank> banks) {
        String[] names = new String[banks.size()];
        for (int i = 0; i < banks.size(); i++) {
            names[i] = banks.get(i).toString();
        }
        return names;
    }

    /**
     * Returns the id of the first bank whose bank_name equals name, or an empty string if none
     * does. name must not be null, because equals is called on it.
     */
    public String findBankId(String name) {
        if (banks != null) {
            for (int i = 0; i < banks.size(); i++) {
                if (name.equals(banks.get(i).getBank_name())) {
                    return banks.get(i).getBank_id();
                }
            }
        }
        return "";
    }
}
