/*
 * Maps string tags to new fragment instances. Each tag constant is the simple class name of a
 * fragment. createFragment tests the given tag against the constants in order and returns a fresh
 * instance of the class that matches, or null when none matches. A lazily created singleton is
 * reached through getInstance, and createFragment itself keeps no state.
 */
package com.ralvivex.huita.ui.fragment;

public class FragmentFactory {
	/**
	 * Kept for the life of the process after the first getInstance call. Its creation is not
	 * guarded by any lock.
	 */
	private static FragmentFactory instance;

	/**
	 * Tag values are class simple names, so renaming a fragment class changes its tag string.
	 */
	public static final String SUBJECT_TAG = SubjectListFragment.class.getSimpleName();

	public static final String GOODS_TAG = GoodsFragment.class.getSimpleName();

	public static final String GOODS_DETAIL_TAG = GoodsDetailFragment.class.getSimpleName();

	public static final String SHOP_INFO_TAG = ShopInfoFragment.class.getSimpleName();

	public static final String SHARE_TAG = ShareFragment.class.getSimpleName();

	public static final String TEAM_TAG = TeamFragment.class.getSimpleName();

	public static final String SETTING_TAG = SettingFragment.class.getSimpleName();

	public static final String WEB_TAG = WebFragment.class.getSimpleName();

	public static final String INCOME_TAG = IncomeFragment.class.getSimpleName();

	public static final String BIND_CARD_TAG = BindCardFragment.class.getSimpleName();

	public static final String POINTS_TAG = PointsFragment.class.getSimpleName();

	/**
	 * WITHDRAW_TAG is the simple name of WithdrawFragment, and createFragment builds that class for
	 * it. Keep the constant and its branch in step.
	 */
	public static final String WITHDRAW_TAG = WithdrawFragment.class.getSimpleName();

	public static final String ORDER_DETAIL_TAG = OrderDetailFragment.class.getSimpleName();

	public static final String SUBJECT_DETAIL_TAG = SubjectDetailFragment.class.getSimpleName();

	public static final String GUIDE_LIST_TAG = GuideListFragment.class.getSimpleName();

	public static final String GUIDE_DETAIL_TAG = GuideDetailFragment.class.getSimpleName();

	public static final String ABOUT_TAG = AboutFragment.class.getSimpleName();

	public static final String REFUND_TAG = RefundFragment.class.getSimpleName();

	public static final String BALANCE_TAG = BalanceFragment.class.getSimpleName();

	/**
	 * Creates the instance on first use and returns that same instance afterwards.
	 */
	public static FragmentFactory getInstance() {
		if (instance == null) {
			instance = new FragmentFactory();
		}
		return instance;
	}

	/**
	 * Returns a new fragment on every call. An unknown tag returns null, and a null tag throws
	 * NullPointerException from equals. For example, the tag "BindCardFragment" yields a new
	 * BindCardFragment.
	 */
	public BaseFragment createFragment(String fragmentTag) {

		BaseFragment fragment = null;

		// Tags are tested in order, so if two constants held the same simple name, the earlier
		// branch would win.
		if (fragmentTag.equals(SUBJECT_TAG)) {
			fragment = new SubjectListFragment();
		} else if (fragmentTag.equals(GOODS_TAG)) {
			fragment = new GoodsFragment();
		} else if (fragmentTag.equals(GOODS_DETAIL_TAG)) {
			fragment = new GoodsDetailFragment();
		} else if (fragmentTag.equals(SHOP_INFO_TAG)) {
			fragment = new ShopInfoFragment();
		} else if (fragmentTag.equals(SHARE_TAG)) {
			fragment = new ShareFragment();
		} else if (fragmentTag.equals(TEAM_TAG)) {
			fragment = new TeamFragment();
		} else if (fragmentTag.equals(SETTING_TAG)) {
			fragment = new SettingFragment();
		} else if (fragmentTag.equals(WEB_TAG)) {
			fragment = new WebFragment();
		} else if (fragmentTag.equals(INCOME_TAG)) {
			fragment = new IncomeFragment();
		} else if (fragmentTag.equals(BIND_CARD_TAG)) {
			fragment = new BindCardFragment();
		} else if (fragmentTag.equals(POINTS_TAG)) {
			fragment = new PointsFragment();
		} else if (fragmentTag.equals(WITHDRAW_TAG)) {
			fragment = new WithdrawFragment();
		} else if (fragmentTag.equals(ORDER_DETAIL_TAG)) {
			fragment = new OrderDetailFragment();
		} else if (fragmentTag.equals(SUBJECT_DETAIL_TAG)) {
			fragment = new SubjectDetailFragment();
		} else if (fragmentTag.equals(GUIDE_LIST_TAG)) {
			fragment = new GuideListFragment();
		} else if (fragmentTag.equals(ABOUT_TAG)) {
			fragment = new AboutFragment();
		} else if (fragmentTag.equals(GUIDE_DETAIL_TAG)) {
			fragment = new GuideDetailFragment();
		} else if (fragmentTag.equals(REFUND_TAG)) {
			fragment = new RefundFragment();
		} else if (fragmentTag.equals(BALANCE_TAG)) {
			fragment = new BalanceFragment();
		}
		return fragment;
	}

}
