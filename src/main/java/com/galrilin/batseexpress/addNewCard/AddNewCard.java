/*
 * Shows the add-card form and takes the already saved cards as JSON text from the "cardList"
 * extra. It binds the save and back views to ClickHandler kinds 0 and 1, which read the form
 * through findCachedView and set cardInfo. Views are found once per id and then served from
 * viewCache.
 */
package com.galrilin.batseexpress.addNewCard;

import android.os.Bundle;
import android.view.View;

import app.helpers.AppUtils;
import app.base.core.models.CardInfo;

import com.dexit.yumdimsum.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;

public final class AddNewCard extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public CardInfo cardInfo;
    public HashMap viewCache;
    public AddNewCard activity;
    public JSONArray cardList = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        this.activity = this;
        try {
            if (getIntent().getExtras() != null) {
                // Text that is not a JSON array throws and is caught below, so cardList keeps its
                // empty default and the duplicate check sees no saved cards.
                this.cardList = new JSONArray(getIntent().getStringExtra("cardList"));
            }
            AppUtils.helper.logLongString("val of existing cards " + this.cardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findCachedView(R.id.saveTv).setOnClickListener(new ClickHandler(0, this));
        findCachedView(R.id.img_back).setOnClickListener(new ClickHandler(1, this));
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null, from an id absent in the layout, is treated as a miss and looked up again
        // on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }
}
