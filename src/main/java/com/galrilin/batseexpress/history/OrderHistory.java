package com.galrilin.batseexpress.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.google.gson.Gson;

import app.helpers.ApiClient;
import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import app.order.OrderHm;

import app.orderhistory.OrderCallback;
import app.orderhistory.OrderHistoryAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderHistory extends AppCompatActivity implements ResultCallback {

	public String authToken;
	public OrderHm[] orders;
	public OrderHistoryAdapter historyAdapter;

	public HashMap viewCache;

	/**
	 * The first call creates the adapter over the current orders and attaches it. Later calls keep
	 * the adapter already on the list and hand it the current orders.
	 */
	public final void refreshList() {
		if (historyAdapter == null) {
			Context context = getApplicationContext();
			historyAdapter = new OrderHistoryAdapter(context, this.orders);
			RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_history_items);
			recyclerView.setAdapter(historyAdapter);
			return;
		}
		RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_history_items);
		historyAdapter.orders = this.orders;
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_order_history);


		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

		RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_history_items);
		recyclerView.setLayoutManager(layoutManager);
		authToken = AppUtils.helper.getPref(this, "token");

		// Only whether the token exists is logged, never its value.
		AppUtils.helper.logLongString("val of token " + (authToken == null ? "null" : "<hidden>"));

		//on back click

		findViewCached(R.id.img_back).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					finish();
				}
			}
		);
	}

	/**
	 * Fetches on every resume so the list is current after returning here. The spinner shown here
	 * is hidden in onResult. customerId falls back to "" if it was never stored.
	 */
	@Override
	public void onResume() {
		super.onResume();
		findViewCached(R.id.progressDialog).setVisibility(View.VISIBLE);
		ApiClient.INSTANCE.getApi().getCustomerOrderList("1", String.valueOf(getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE).getString("customerId", "")), authToken).enqueue(
			new OrderCallback(this, this, "getCustomerOrderList", "NetworkAccessor")
		);
	}

	public View findViewCached(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(Integer.valueOf(id));
		if (view == null) {
			view = findViewById(id);
			viewCache.put(Integer.valueOf(id), view);
		}
		return view;
	}

	@Override
	public void onResult(String result, String from, int code) {
		try {
			JSONObject reply = new JSONObject(result);
			// Only status 1 fills the list; any other status shows the empty state.
			if ((reply.getInt("status") == 1)) {
				// Only the first entry of "data" is read, and its "details" array holds the
				// orders. An empty "data" array throws JSONException here, caught below.
				JSONObject jsonObject = reply.getJSONArray("data").getJSONObject(0);
				JSONArray jsonArray = jsonObject.getJSONArray("details");
				String jsonString = jsonArray.toString();
				Gson gson = new Gson();
				orders = gson.fromJson(jsonString, OrderHm[].class);
				if (this.orders.length != 0) {
					refreshList();

					findViewCached(R.id.noListTv).setVisibility(View.GONE);
				} else {
					// Parsing "[]" gives a zero-length OrderHm[], so the adapter is never handed
					// null.
					gson = new Gson();
					//constructing an empty json array for the orders
					JSONArray jsonArrayItemList = new JSONArray();
					//Converting the json array to object
					orders = gson.fromJson(jsonArrayItemList.toString(), OrderHm[].class);

					refreshList();

					findViewCached(R.id.noListTv).setVisibility(View.VISIBLE);
				}
			} else {
				// A failed status also clears orders, so no orders from an earlier load stay in
				// the field.
				Gson gson = new Gson();
				//constructing an empty json array for the orders
				JSONArray jsonArrayItemList = new JSONArray();
				//Converting the json array to object
				orders = gson.fromJson(jsonArrayItemList.toString(), OrderHm[].class);

				refreshList();

				findViewCached(R.id.noListTv).setVisibility(View.VISIBLE);
			}


			// This is reached only when parsing succeeded. A JSONException is handled below.
			findViewCached(R.id.progressDialog).setVisibility(View.GONE);


			AppUtils.helper.logLongString("pppppp");
			AppUtils.helper.logLongString("" + result);
		} catch (JSONException e) {
			// A reply that cannot be read shows the empty state and ends the spinner.
			e.printStackTrace();
			findViewCached(R.id.noListTv).setVisibility(View.VISIBLE);
			findViewCached(R.id.progressDialog).setVisibility(View.GONE);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original exception object is thrown unchanged.
		throw (T) thrown;
	}

}
