/*
 * Hosts one fragment picked by the "type" intent extra: createFragment asks FragmentFactory for
 * it, and onCreate then copies the extras that type needs into the fragment's arguments. Title,
 * container id and back handling are all passed on to that fragment, so it must be a BaseFragment.
 * The "type" extra is required, because every branch calls equals on it.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Guide;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.ui.fragment.BaseFragment;
import com.ralvivex.huita.ui.fragment.FragmentFactory;

public class CommonActivity extends BaseActivity {

    /**
     * Set once in onCreate and never read from the intent again, so a later onNewIntent keeps the
     * original type.
     */
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because createFragment depends on type. The code after
        // super.onCreate already uses fragment, so the fragment is expected to exist by then.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        super.onCreate(savedInstanceState);
        // Stays null when no branch matches or when the fragment already holds its key; in that
        // case the fragment's arguments are left as they are.
        Bundle argument = null;
        if (type.equals(FragmentFactory.GOODS_TAG)) {
            Brand brand = intent.getParcelableExtra("brand");
            boolean manager = intent.getBooleanExtra("manager", false);
            // Fills arguments only when the fragment lacks "brand", and a new Bundle replaces any
            // existing arguments wholesale. "manager" defaults to false when the extra is absent.
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("brand")) {
                argument = new Bundle();
                argument.putParcelable("brand", brand);
                argument.putBoolean("manager",manager);
            }
        } else if (type.equals(FragmentFactory.GOODS_DETAIL_TAG)) {
            Good good = intent.getParcelableExtra("good");
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("good")) {
                argument = new Bundle();
                argument.putParcelable("good", good);
            }
        } else if (type.equals(FragmentFactory.WEB_TAG)) {
            String url = intent.getStringExtra("url");
            Good good = intent.getParcelableExtra("good");
            // Only "url" is tested here, yet both "url" and "good" are written when it is missing.
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("url")) {
                argument = new Bundle();
                argument.putParcelable("good", good);
                argument.putString("url", url);
            }
        } else if (type.equals(FragmentFactory.ORDER_DETAIL_TAG)) {
            String orderId = intent.getStringExtra("orderId");
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("orderId")) {
                argument = new Bundle();
                argument.putString("orderId",orderId);
            }
        } else if (type.equals(FragmentFactory.SUBJECT_DETAIL_TAG)) {
            Subject subject = intent.getParcelableExtra("subject");
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("subject")) {
                argument = new Bundle();
                argument.putParcelable("subject",subject);
            }
        } else if (type.equals(FragmentFactory.GUIDE_DETAIL_TAG)) {
            Guide guide = intent.getParcelableExtra("guide");
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("guide")) {
                argument = new Bundle();
                argument.putParcelable("guide",guide);
            }
        }else if (type.equals(FragmentFactory.REFUND_TAG)) {
            String orderId = intent.getStringExtra("orderId");
            String name = intent.getStringExtra("name");
            String phone = intent.getStringExtra("phone");
            String address = intent.getStringExtra("address");
            // "orderId" acts as the marker key for the whole refund set; name, phone and address
            // are copied along with it.
            if (fragment.getArguments() == null || !fragment.getArguments().containsKey("orderId")) {
                argument = new Bundle();
                argument.putString("orderId",orderId);
                argument.putString("name",name);
                argument.putString("phone",phone);
                argument.putString("address",address);
            }
        }
        if (argument != null) {
            fragment.setArguments(argument);
        }
    }

    @Override
    public int getContainerId() {
        // The cast assumes the factory returned a BaseFragment; any other Fragment type throws
        // ClassCastException here, in getTitleRes and in onBackPressed.
        return ((BaseFragment)fragment).getContainerId();
    }

    @Override
    protected Class getViewClass() {
        return null;
    }

    @Override public int getTitleRes() { return ((BaseFragment) fragment).getTitleRes(); }

    @Override
    public Fragment createFragment() {
        return FragmentFactory.getInstance().createFragment(type);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; the activity closes normally only
        // when it returns false.
        boolean handled = ((BaseFragment) fragment).handleBackPressed();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, but type is not read again, so
        // only the SUBJECT_TAG screen reacts, by refreshing its fragment.
        setIntent(intent);
        if (type.equals(FragmentFactory.SUBJECT_TAG)) {
            ((BaseFragment)fragment).onRefresh();
        }
    }
}
