/*
 * Hosts the main screen, where a bottom navigation bar swaps one fragment at a time into the
 * content frame, starting with HomeFragment. On create it sets the shared home tab index to 0 and
 * stores a "login" marker in preferences. While resumed it flags the app as in the foreground.
 * When the launching intent carries a positive order id whose id or status differs from the last
 * pair handled, it opens OrderStatus for that order.
 */
package com.galrilin.batseexpress.home;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class Home extends AppCompatActivity {

	public static final int initialTab = 0;
	/**
	 * Together with lastOrderStatus, holds the last pair sent to OrderStatus, so resuming again
	 * with the same intent does not reopen it.
	 */
	public String lastOrderId = "";
	public String lastOrderStatus = "";
	public HashMap viewCache;
	/**
	 * Each tap builds a new fragment rather than reusing one, and an unknown item returns false,
	 * which leaves the selection unchanged.
	 */
	public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
		@Override
		public final boolean onNavigationItemSelected(MenuItem menuItem) {
			Fragment fragment = null;
			switch (menuItem.getItemId()) {
				case R.id.navigation_cart:
					fragment = new CartFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_home:
					fragment = new HomeFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_offer:
					fragment = new OfferFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_profile:
					fragment = new ProfileFragment();
					showFragment(fragment);
					return true;

				case R.id.navigation_search:
					fragment = new SearchFragment();
					showFragment(fragment);
					return true;
			}
			return false;
		}
	};

	// puts the fragment into the content frame with the bottom sheet slide animations
	public final void showFragment(Fragment fragment) {
		// replace removes whatever fragment the frame holds and tags the new one with its class's
		// simple name, and commit schedules the change rather than running it at once.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out).replace(R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
	}


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_home);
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

		SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("loggedIn", "login");
		// commit writes synchronously, so the marker is stored before the first fragment is shown.
		editor.commit();

		Fragment homeFragment = new HomeFragment();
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
		AppConstants.isInForeground = true;
		AppUtils.Helper helper = AppUtils.helper;
		helper.logLongString("onresume called");
		try {
			String orderIdKey = "order_id";
			// The trimmed id must parse above zero, and the id or the status must differ from the
			// last pair. For example, after "42" with "ready", the same pair opens nothing, while
			// "42" with "done" opens OrderStatus again.
			if (getIntent().getExtras() != null && helper.parseDoubleSafe(helper.trimOrEmpty(getIntent().getStringExtra(orderIdKey))) > 0
					&& (!helper.trimOrEmpty(getIntent().getStringExtra(orderIdKey)).equals(this.lastOrderId)
					|| !helper.trimOrEmpty(getIntent().getStringExtra("order_status")).equals(this.lastOrderStatus))) {
				this.lastOrderId = helper.trimOrEmpty(getIntent().getStringExtra(orderIdKey));
				this.lastOrderStatus = helper.trimOrEmpty(getIntent().getStringExtra("order_status"));
				Intent intent = new Intent(this, OrderStatus.class);
				intent.putExtra(orderIdKey, helper.trimOrEmpty(getIntent().getStringExtra(orderIdKey)));
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
