/*
 * Shows one past order's outlet name and address, the delivery address and the total fare. Plain
 * string extras fill the fields first. A "whole" extra holding the order as JSON, when present,
 * replaces the outlet fields and sets the fare, and it replaces the delivery address only when the
 * order carries one. All four text views are then filled through findViewCached, which looks up
 * each view once and keeps it by id.
 */
package com.galrilin.batseexpress.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.helpers.AppUtils;
import app.order.OrderHm;
import com.dexit.yumdimsum.R;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Objects;

public final class OrderHDetail extends AppCompatActivity {
   /**
    * Set only when the "whole" extra is present, and stays null otherwise.
    */
   public OrderHm orderData;
   public String outletName = "";
   public String outletAddress = "";
   public String userAddress = "";
   public String totalFare = "";
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_order_hdetail);
      if(this.getIntent().getStringExtra("outlet_name") != null) {
         this.outletName = String.valueOf(this.getIntent().getStringExtra("outlet_name"));
      }

      if(this.getIntent().getStringExtra("outlet_address") != null) {
         this.outletAddress = String.valueOf(this.getIntent().getStringExtra("outlet_address"));
      }

      if(this.getIntent().getStringExtra("user_address") != null) {
         this.userAddress = String.valueOf(this.getIntent().getStringExtra("user_address"));
      }

      if(this.getIntent().getStringExtra("whole") != null) {
         String wholeJson = this.getIntent().getStringExtra("whole");
         this.orderData = (new Gson()).fromJson(wholeJson, OrderHm.class);
         // Gson gives null for a JSON null body, so this throws NullPointerException before any
         // order field is read.
         Objects.requireNonNull(this.orderData);
         this.outletName = String.valueOf(this.orderData.orderOutletName);
         this.outletAddress = String.valueOf(this.orderData.orderOutletAddress);
         if (this.orderData.orderDeliveryAddress != null) {
            this.userAddress = String.valueOf(this.orderData.orderDeliveryAddress.address);
         }
         // The fare is what was payable, or the items' total when nothing more was charged.
         double fare = this.orderData.orderPayableAmount > 0 ? this.orderData.orderPayableAmount : this.orderData.orderTotalAmount;
         // With payable 0 and total 12.5 the fare is 12.5, while any positive payable, say 10, is
         // used instead of the total; the currency and the formatted amount are joined by one
         // space.
         this.totalFare = AppUtils.helper.trimOrEmpty(this.orderData.currency) + " " + AppUtils.helper.formatDoubleCurrency(fare);
      }
      // Either way the screen shows the fields.
      {
         TextView textView = (TextView)this.findViewCached(R.id.tv_restro_name);
         textView.setText(this.outletName);
         textView = (TextView)this.findViewCached(R.id.tv_restro_address);
         textView.setText(this.outletAddress);
         textView = (TextView)this.findViewCached(R.id.tv_my_address);
         textView.setText(this.userAddress);
         textView = (TextView)this.findViewCached(R.id.totalFareTv);
         StringBuilder fareText = new StringBuilder();
         fareText.append(this.totalFare).append(" ");
         // trim drops the space appended above along with any leading or trailing whitespace, so
         // an empty fare shows as empty text.
         textView.setText(fareText.toString().trim());
      }
   }

   public View findViewCached(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      // A null from findViewById is stored too, but get then returns null again, so a missing id
      // is looked up on every call.
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }
}
