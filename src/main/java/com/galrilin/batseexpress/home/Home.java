package com.galrilin.batseexpress.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.galrilin.batseexpress.ostatus.OrderStatus;
import com.dexit.yumdimsum.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.cart.CartFragment;
import app.category.grid.HomeFragment;
import app.helpers.AppConstants;
import app.helpers.AppUtils;
import app.offer.OfferFragment;
import app.profile.ProfileFragment;
import app.search.SearchFragment;

import h.b.c.j_2;
import h.l.b.c0;
import h.l.b.m_2;

import java.util.HashMap;

/**
 * Main screen: bottom navigation swaps fragments in the content frame, and resume can open an
 * order status screen.
 */
public final class Home extends j_2 {

	public static final int initialTab = 0;
	public String lastOrderId = "";
	public String lastOrderStatus = "";
	public HashMap viewCache;
	/**
	 * Every tab selection builds a new fragment. Returning true accepts the selection; ids not
	 * listed return false.
	 */
	public final BottomNavigationView.b navigationListener = (BottomNavigationView.b) new BottomNavigationView.b() {
		@Override
		public final boolean a(MenuItem menuItem) {
			m_2 fragment = null;
			switch (menuItem.getItemId()) {
				case R.id.navigation_cart:
					fragment = (m_2) new CartFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_home:
					fragment = (m_2) new HomeFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_offer:
					fragment = (m_2) new OfferFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_profile:
					fragment = (m_2) new ProfileFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_search:
					fragment = (m_2) new SearchFragment();
					showFragment(fragment);
					return true;
			}
			return false;
		}
	};

	// puts the fragment into the content frame with the bottom sheet slide animations
	public final void showFragment(m_2 fragment) {
		c0 fragmentManager = t();
		h.l.b.a transaction = new h.l.b.a(fragmentManager);
		transaction.b_3 = R.anim.design_bottom_sheet_slide_in;
		transaction.c = R.anim.design_bottom_sheet_slide_out;
		transaction.d = 0;
		transaction.e_3 = 0;
		// The tag is the fragment's simple class name, so each tab type has a stable tag.
		transaction.g(R.id.content, fragment, fragment.getClass().getSimpleName(), 2);
		transaction.c();
	}


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_home);
		// Opening this screen always resets the tab index to the first tab.
		AppConstants.homeTabIndex = 0;
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View navigationView = (View) viewCache.get(Integer.valueOf(R.id.navigation));
		if (navigationView == null) {
			navigationView = findViewById(R.id.navigation);
			viewCache.put(Integer.valueOf(R.id.navigation), navigationView);
		}
		((BottomNavigationView) navigationView).setOnNavigationItemSelectedListener(navigationListener);

		SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefDexYo", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Marks the user as logged in. commit() writes synchronously before the home fragment is
		// shown.
		editor.putString("loggedIn", "login");
		editor.commit();

		m_2 homeFragment = (m_2) new HomeFragment();
		showFragment(homeFragment);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppConstants.isInForeground = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stays true only between onResume and onPause.
		AppConstants.isInForeground = true;
		AppUtils.Helper helper = AppUtils.helper;
		helper.logLongString("onresume called");
		try {
			String itemId = "order_id";
			// Opens order status only for an order_id above zero whose id or status differs from
			// the last one handled. Without that, the same intent would reopen the screen on every
			// resume.
			if (getIntent().getExtras() != null && helper.parseDoubleSafe(helper.trimOrEmpty(getIntent().getStringExtra(itemId))) > 0
					&& (!helper.trimOrEmpty(getIntent().getStringExtra(itemId)).equals(this.lastOrderId)
					|| !helper.trimOrEmpty(getIntent().getStringExtra("order_status")).equals(this.lastOrderStatus))) {
				// Recorded before starting the next screen so coming back does not trigger it
				// again.
				this.lastOrderId = helper.trimOrEmpty(getIntent().getStringExtra(itemId));
				this.lastOrderStatus = helper.trimOrEmpty(getIntent().getStringExtra("order_status"));
				Intent intent = new Intent(this, OrderStatus.class);
				intent.putExtra(itemId, helper.trimOrEmpty(getIntent().getStringExtra(itemId)));
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
