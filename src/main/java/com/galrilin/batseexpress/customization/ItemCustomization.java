/*
 * Lets the user pick a portion and add-ons for one menu item, then adds the result to the cart.
 * onCreate copies the item's details from string intent extras into fields, turns the portion and
 * add-on JSON arrays into arrays with Gson, and sets up two RecyclerViews whose select listeners
 * are built from this activity. updateConfirmTotal recomputes the unit price from the selected
 * portion and add-ons, storing it in totalPrice and showing it on the confirm button. On confirm,
 * onClick builds one item JSON from the fields, merges it into the outlet's cart, saves the cart
 * as the "orderJson" preference and finishes.
 */
package com.galrilin.batseexpress.customization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;
import com.google.gson.Gson;

import app.customization.AddOnAdapter;
import app.customization.AddOnSelectListener;
import app.customization.PortionAdapter;
import app.customization.PortionSelectListener;
import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.order.OrderModel;
import app.order.OutletItems;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemCustomization extends AppCompatActivity implements View.OnClickListener {
   public static final int INITIAL_VALUE = 0;
   /**
    * Both default to empty arrays, so when an extra is missing Gson still yields zero-length
    * arrays and the loops over portions and customizations do nothing.
    */
   public JSONArray portionList = new JSONArray();
   public JSONArray addonsList = new JSONArray();
   /**
    * Filled from portionList in onCreate; the portion adapter shows these, and the first one is
    * preselected.
    */
   public OutletItems.Item.Portion[] portions;
   /**
    * An add-on counts as chosen when its selectedItem equals 1. Both the total and the confirm
    * payload read this flag.
    */
   public OutletItems.Item.Customization[] customizations;
   public Context context;
   /**
    * Rebuilt on every confirm to hold just the one order model that is handed to findItemIndex.
    */
   public ArrayList<OrderModel> cartItems = new ArrayList<>();
   /**
    * Null means no portion. The total then starts from itemSellingPrice, and the cart line gets an
    * empty itemPortion array.
    */
   public OutletItems.Item.Portion selectedPortion;
   /**
    * Prices and flags stay as the strings read from the extras and are written unchanged into the
    * cart JSON. The "0" and "" defaults apply when an extra is absent.
    */
   public String itemBasePrice = "0";
   public String itemOriginalPrice = "0";
   public String itemSellingPrice = "0";
   public String itemChangeBasePrice = "0";
   public String itemDisc = "0";
   public String itemDiscAmount = "0";
   public String isCustomizationAllowed = "";
   public String isDiscountEditable = "";
   public String isTaxExceptions = "";
   public String isPortionAllowed = "";
   public String productId = "";
   public String productName = "";
   public String extraCharge = "0";
   /**
    * Overwritten by every updateConfirmTotal call, and onCreate always ends with one, so the
    * item_Total_Price extra is replaced before the user can confirm.
    */
   public String totalPrice = "0";
   /**
    * Set from the selected portion on confirm and used to match an existing cart line.
    */
   public String portionId = "";
   public String taxType = "";
   public String taxTypeText = "";
   /**
    * When present, this object itself becomes the cart line, so the item fields are added onto the
    * tax data.
    */
   public JSONObject taxJson;
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      try {
         super.onCreate(savedInstanceState);
         super.setContentView(R.layout.activity_item_customization);
         // Each extra is read only when it is non-null, so a missing one leaves the field at its
         // default. A malformed array or tax object throws JSONException, which the catch rethrows
         // unchecked.
         if (this.getIntent().getStringExtra("portion_list") != null) {
            String portionJson = this.getIntent().getStringExtra("portion_list");
            this.portionList = new JSONArray(portionJson);
         }

         if (this.getIntent().getStringExtra("addons_list") != null) {
            String addonsJson = this.getIntent().getStringExtra("addons_list");
            this.addonsList = new JSONArray(addonsJson);
         }

         if (this.getIntent().getStringExtra("item_base_price") != null) {
            this.itemBasePrice = String.valueOf(this.getIntent().getStringExtra("item_base_price"));
         }

         if (this.getIntent().getStringExtra("item_origenal_price") != null) {
            this.itemOriginalPrice = String.valueOf(this.getIntent().getStringExtra("item_origenal_price"));
         }

         if (this.getIntent().getStringExtra("item_selling_price") != null) {
            this.itemSellingPrice = String.valueOf(this.getIntent().getStringExtra("item_selling_price"));
         }

         if (this.getIntent().getStringExtra("item_change_base_price") != null) {
            this.itemChangeBasePrice = String.valueOf(this.getIntent().getStringExtra("item_change_base_price"));
         }

         if (this.getIntent().getStringExtra("item_disc") != null) {
            this.itemDisc = String.valueOf(this.getIntent().getStringExtra("item_disc"));
         }

         if (this.getIntent().getStringExtra("item_Disc_Amount") != null) {
            this.itemDiscAmount = String.valueOf(this.getIntent().getStringExtra("item_Disc_Amount"));
         }

         if (this.getIntent().getStringExtra("item_Is_CustomizationAllowed") != null) {
            this.isCustomizationAllowed = String.valueOf(this.getIntent().getStringExtra("item_Is_CustomizationAllowed"));
         }

         if (this.getIntent().getStringExtra("item_Is_Discount_Editable") != null) {
            this.isDiscountEditable = String.valueOf(this.getIntent().getStringExtra("item_Is_Discount_Editable"));
         }

         if (this.getIntent().getStringExtra("item_Is_PortionAllowed") != null) {
            this.isPortionAllowed = String.valueOf(this.getIntent().getStringExtra("item_Is_PortionAllowed"));
         }

         if (this.getIntent().getStringExtra("item_Is_Discount_Editable") != null) {
            this.isDiscountEditable = String.valueOf(this.getIntent().getStringExtra("item_Is_Discount_Editable"));
         }

         if (this.getIntent().getStringExtra("item_Is_TaxExceptions") != null) {
            this.isTaxExceptions = String.valueOf(this.getIntent().getStringExtra("item_Is_TaxExceptions"));
         }

         if (this.getIntent().getStringExtra("item_Product_Id") != null) {
            this.productId = String.valueOf(this.getIntent().getStringExtra("item_Product_Id"));
         }

         if (this.getIntent().getStringExtra("item_Product_Name") != null) {
            this.productName = String.valueOf(this.getIntent().getStringExtra("item_Product_Name"));
         }

         if (this.getIntent().getStringExtra("item_Tax_Type") != null) {
            this.taxType = String.valueOf(this.getIntent().getStringExtra("item_Tax_Type"));
         }

         if (this.getIntent().getStringExtra("item_Tax_Type_Text") != null) {
            this.taxTypeText = String.valueOf(this.getIntent().getStringExtra("item_Tax_Type_Text"));
         }

         if (this.getIntent().getStringExtra("item_Product_Qty") != null) {
            String.valueOf(this.getIntent().getStringExtra("item_Product_Qty"));
         }

         if (this.getIntent().getStringExtra("item_Total_Price") != null) {
            this.totalPrice = String.valueOf(this.getIntent().getStringExtra("item_Total_Price"));
         }

         if (this.getIntent().getStringExtra("item_extra_charge") != null) {
            this.extraCharge = String.valueOf(this.getIntent().getStringExtra("item_extra_charge"));
         }

         // The title is set on screen directly from its extra; the other values only go into
         // fields.
         if (this.getIntent().getStringExtra("item_name") != null) {
            TextView itemNameView = (TextView) this.getCachedView(R.id.tv_item_name);
            itemNameView.setText(String.valueOf(this.getIntent().getStringExtra("item_name")));
         }

         if (this.getIntent().getStringExtra("taxJsonObject") != null) {
            String taxJsonText = String.valueOf(this.getIntent().getStringExtra("taxJsonObject"));
            this.taxJson = new JSONObject(taxJsonText);
         }

         AppUtils.Helper helper = AppUtils.helper;
         helper.logLongString("" + this.itemBasePrice);
         helper.logLongString("" + this.itemOriginalPrice);
         helper.logLongString("" + this.itemSellingPrice);
         helper.logLongString("" + this.itemChangeBasePrice);
         helper.logLongString("" + this.itemDisc);
         helper.logLongString("" + this.itemDiscAmount);
         helper.logLongString("" + this.isCustomizationAllowed);
         helper.logLongString("" + this.isDiscountEditable);
         helper.logLongString("" + this.isTaxExceptions);
         helper.logLongString("" + this.isPortionAllowed);
         helper.logLongString("" + this.productId);
         helper.logLongString("poooooo");
         helper.logLongString("poooooo");
         helper.logLongString("" + this.portionList.toString());
         Gson gson = new Gson();
         // Gson parses the org.json text form, so both arrays always get a value, and they are
         // empty when the extras were absent.
         this.portions = gson.fromJson(this.portionList.toString(), OutletItems.Item.Portion[].class);
         this.customizations = gson.fromJson(this.addonsList.toString(), OutletItems.Item.Customization[].class);
         // The activity itself, not the application context, is kept for the string lookup and the
         // order model.
         this.context = this;
         Context applicationContext = this.getApplicationContext();
         // The portion controls stay visible only when the code reaches the branch that preselects
         // a portion.
         int visibility = View.VISIBLE;
         RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false);
         RecyclerView addOnsView = (RecyclerView) this.getCachedView(R.id.rv_add_ons);
         addOnsView.setLayoutManager(layoutManager);
         RecyclerView portionsView = (RecyclerView) this.getCachedView(R.id.portionsRv);
         applicationContext = this.getApplicationContext();
         layoutManager = new LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false);
         portionsView.setLayoutManager(layoutManager);
         // Only the exact string "1" turns the add-on section on; any other value leaves it as the
         // layout declares.
         if (this.isCustomizationAllowed.equals("1")) {
            View addOnsLayout = this.getCachedView(R.id.ll_addons);
            addOnsLayout.setVisibility(View.VISIBLE);
         }

         View backView = this.getCachedView(R.id.img_back);
         backView.setOnClickListener(this);
         View confirmView = this.getCachedView(R.id.tv_confirm);
         confirmView.setOnClickListener(this);
         View qtyView;
         // There are three cases. If portions are allowed and at least one was parsed, the portion
         // list is shown and the first portion is preselected. If portions are allowed but none
         // were parsed, or portions are not allowed, the quantity and portion views are hidden.
         if (this.isPortionAllowed.equals("1")) {
            if (this.portions.length != 0) {
               Context portionContext = this.getApplicationContext();
               PortionSelectListener portionListener = new PortionSelectListener(this);
               PortionAdapter portionAdapter = new PortionAdapter(portionContext, this.portions, portionListener);
               RecyclerView portionsAdapterView = (RecyclerView) this.getCachedView(R.id.portionsRv);
               portionsAdapterView.setAdapter(portionAdapter);
               // Preselecting index 0 makes the first total use that portion's price rather than
               // itemSellingPrice.
               this.selectedPortion = this.portions[0];
               // customizations is already parsed at this point, so this call can loop over it
               // before the add-on adapter exists.
               this.updateConfirmTotal();
               qtyView = this.getCachedView(R.id.tv_qty);
            } else {
               qtyView = this.getCachedView(R.id.tv_qty);
               visibility = View.GONE;
            }
         } else {
            qtyView = this.getCachedView(R.id.tv_qty);
            visibility = View.GONE;
         }

         // The four portion-related views share one visibility value, so they appear or hide
         // together.
         qtyView.setVisibility(visibility);
         View selectQtyView = this.getCachedView(R.id.tv_plz_select_qty);
         selectQtyView.setVisibility(visibility);
         View qtyLayout = this.getCachedView(R.id.ll_qty);
         qtyLayout.setVisibility(visibility);
         View portionsGroup = this.getCachedView(R.id.portionsRv);
         portionsGroup.setVisibility(visibility);
         Context addOnContext = this.getApplicationContext();
         AddOnSelectListener addOnListener = new AddOnSelectListener(this);
         AddOnAdapter addOnAdapter = new AddOnAdapter(addOnContext, this.customizations, addOnListener);
         RecyclerView addOnsAdapterView = (RecyclerView) this.getCachedView(R.id.rv_add_ons);
         addOnsAdapterView.setAdapter(addOnAdapter);
         // Runs after both adapters are set, so the button shows the total for the initial
         // selection whether or not a portion was preselected.
         this.updateConfirmTotal();
         helper.getOrderModel(this.context);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void onClick(View view) {
      try {
         int id = view.getId();
         if (id != R.id.img_back) {
            if (id == R.id.tv_confirm) {
               AppUtils.Helper helper = AppUtils.helper;
               helper.logLongString("cccccclllllll");
               // Clearing first keeps the list at a single entry however many times confirm runs.
               this.cartItems.clear();
               this.cartItems.add(helper.getOrderModel(this.context));
               JSONObject itemJson = new JSONObject();
               // Using taxJson as the base means the item fields are put into that same object.
               if (this.taxJson != null) {
                  itemJson = this.taxJson;
               }

               JSONObject portionJson = new JSONObject();
               JSONArray portionArray = new JSONArray();
               JSONArray customizationArray = new JSONArray();
               // At most one portion entry is built. With no portion selected, portionArray stays
               // empty and portionId keeps its previous value.
               if (this.selectedPortion != null) {
                  helper.logLongString("oopp");
                  this.portionId = String.valueOf(this.selectedPortion.portionId);
                  portionJson.put("portionId", this.selectedPortion.portionId);
                  portionJson.put("portionName", this.selectedPortion.portionName);
                  portionJson.put("portionPrice", this.selectedPortion.price);
                  portionJson.put("disc", this.itemDisc);
                  portionJson.put("discAmount", this.itemDiscAmount);
                  portionArray.put(portionJson);
               }

               StringBuilder sizeLog = new StringBuilder();
               sizeLog.append("");
               sizeLog.append(String.valueOf(portionArray.length()));
               sizeLog.append(" sizzzzzz");
               helper.logLongString(sizeLog.toString());
               int count = this.customizations.length;

               for (int index = 0; index < count; ++index) {
                  StringBuilder selectionLog = new StringBuilder();
                  selectionLog.append("");
                  selectionLog.append(this.customizations[index].selectedItem);
                  helper.logLongString(selectionLog.toString());
                  Integer selected = this.customizations[index].selectedItem;
                  // A null flag counts as not chosen, so only add-ons explicitly marked 1 go into
                  // the line, each carrying the item-level disc and discAmount.
                  if (selected != null && selected.intValue() == 1) {
                     helper.logLongString("kkkkkkk");
                     JSONObject customizationJson = new JSONObject();
                     customizationJson.put("customizationId", this.customizations[index].customizationId);
                     customizationJson.put("customizationName", this.customizations[index].customizationName);
                     customizationJson.put("price", this.customizations[index].price);
                     customizationJson.put("disc", this.itemDisc);
                     customizationJson.put("discAmount", this.itemDiscAmount);
                     customizationArray.put(customizationJson);
                  }
               }

               itemJson.put("itemBasePrice", this.itemBasePrice);
               itemJson.put("itemOrigenalPrice", this.itemOriginalPrice);
               itemJson.put("itemSellingPrice", this.itemSellingPrice);
               itemJson.put("itemChangeBasePrice", this.itemChangeBasePrice);
               itemJson.put("itemDisc", this.itemDisc);
               itemJson.put("itemDiscAmount", this.itemDiscAmount);
               itemJson.put("itemIsCustomizationAllowed", this.isCustomizationAllowed);
               itemJson.put("itemIsDiscountEditable", this.isDiscountEditable);
               itemJson.put("itemIsPortionAllowed", this.isPortionAllowed);
               itemJson.put("itemIsTaxExceptions", this.isTaxExceptions);
               itemJson.put("itemProductId", this.productId);
               itemJson.put("itemProductName", this.productName);
               itemJson.put("itemTaxType", this.taxType);
               itemJson.put("itemTaxTypeText", this.taxTypeText);
               // A new line always starts at quantity 1; a repeat of the same line raises the
               // quantity below instead.
               itemJson.put("itemProductQty", "1");
               itemJson.put("extraCharge", this.extraCharge);
               itemJson.put("itemTotalPrice", this.totalPrice);
               itemJson.put("itemPortion", portionArray);
               itemJson.put("itemCustomization", customizationArray);
               // The line joins the opened outlet's cart (a new cart when the stored one is
               // another outlet's); the same product with the same portion and add-ons only
               // raises that line's quantity.
               JSONObject order = helper.outletCart(this);
               JSONArray lines = order.getJSONArray("itemDetails");
               int index = helper.findItemIndex(this.cartItems, this.productId, this.portionId, customizationArray);
               // An index of -1, or one at or past the array's end, appends the new line.
               // Otherwise the matched line's quantity string is raised by one, so "2" becomes
               // "3".
               if (index == -1 || index >= lines.length()) {
                  lines.put(itemJson);
               } else {
                  JSONObject line = lines.getJSONObject(index);
                  line.put("itemProductQty", String.valueOf(helper.parseIntSafe(line.optString("itemProductQty")) + 1));
               }
               // The whole cart is written back as a single string under orderJson.
               helper.savePreference(this, "orderJson", order.toString());
               // The menu re-reads its quantities from the cart when it resumes.
               AddressState.cartRefresh = 1;
               this.finish();
               // Returning here keeps the confirm path out of the switch below.
               return;
            }

            switch (id) {
               case R.id.rb_one:
               case R.id.rb_three:
               case R.id.rb_two:
                  this.updateConfirmTotal();
                  break;
               default:
                  break;
            }
         } else {
            this.finish();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Calls findViewById only on a miss. A null result is stored, but it is looked up again on the
    * next call.
    */
   public View getCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      Integer key = viewId;
      View view = (View) this.viewCache.get(key);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(key, view);
      }

      return view;
   }

   /**
    * Adds the prices of the selected add-ons to the chosen portion's price, or to the item's own
    * price when no portion is chosen, and writes the total onto the confirm button. For example,
    * an item of 340 with add-ons priced 20 and 60 gives 420. The text is the "add" string, the
    * currency symbol and the formatted total, separated by spaces.
    */
   public final void updateConfirmTotal() {
      // This is the base price used when no portion is chosen.
      double total = AppUtils.helper.parseAmount(this.itemSellingPrice);
      if (this.selectedPortion != null) {
         // A chosen portion's price replaces the base instead of adding to it: with
         // itemSellingPrice 340 and a portion priced 300, the total starts at 300.
         total = 0.0D + AppUtils.helper.parseAmount(this.selectedPortion.price);
      }

      int count = this.customizations.length;

      for (int index = 0; index < count; ++index) {
         Integer selected = this.customizations[index].selectedItem;
         if (selected != null && selected.intValue() == 1) {
            AppUtils.Helper itemHelper = AppUtils.helper;
            // price is passed through String.valueOf before parsing, so it is handled as text
            // whatever its declared type.
            total = itemHelper.parseAmount(String.valueOf(this.customizations[index].price)) + total;
            itemHelper.logLongString("kkkkkkk");
         }
      }

      // The line goes into the cart at this unit price.
      this.totalPrice = String.valueOf(total);
      TextView confirmView = (TextView) this.getCachedView(R.id.tv_confirm);
      AppUtils.Helper helper = AppUtils.helper;
      confirmView.setText(helper.getStringRes(this.context, R.string.add) + " " + AddressState.outletCurrency + " " + helper.formatDoubleCurrency(total));
   }

   // rethrows checked exceptions (e.g. from JSON parsing) without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes the cast unchecked, so the original exception is thrown as it is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
      // method never returns.
      throw (T) thrown;
   }
}
