/*
 * Shows the list of concepts and lets the user pick one and save it. onCreate binds the views and
 * makes a presenter. onResume starts that presenter and hands it the bundled concepts.json asset.
 * The presenter then calls back into this activity through the contract methods: selectConcept
 * moves the highlight and turns Save on or off, showError shows a toast, and showSplash returns to
 * the splash screen. Save passes the adapter's selected index back to getConcept.
 */
package com.ixravel.concepts.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.concepts.ConceptsContract;
import com.ixravel.concepts.ConceptsPresenter;
import com.ixravel.concepts.ConceptsRecyclerViewAdapter;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.SoloApi;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.splash.SplashActivity;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ConceptsActivity extends BaseActivity implements ConceptsContract.View {
    public ConceptsContract.Presenter conceptsPresenter;
    //Fields
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.select_store_label)
    public TextView selectStoreLabel;
    @BindView(R.id.stores)
    public RecyclerView stores;
    @BindView(R.id.save)
    public MaterialButton save;

    public ConceptsRecyclerViewAdapter adapter;


    /**
     * Builds new SoloApi, ApiConnector and ApiHeaders singletons on each call from the current
     * environment URL and cached concept key. SoloAuth is created only when none exists yet, so an
     * existing auth instance survives a concept change.
     */
    @Override
    public void initSolo() {

        String mEnv = EnvUtil.getEnvironmentUrl();
        String mConcept = CacheUtil.getInstance().getConceptKey();
        SoloApi.instance = new SoloApi(mEnv, mConcept);
        if (SoloAuth.ourInstance == null) {
            SoloAuth.ourInstance = new SoloAuth(ConceptsActivity.this);
        }
        ApiConnector.instance = new ApiConnector();
        ApiHeaders.instance = new ApiHeaders(ConceptsActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concepts);
        ButterKnife.bind(this, getWindow().getDecorView());
        // The presenter takes this activity as its view, and the other lifecycle methods rely on
        // conceptsPresenter being set here.
        conceptsPresenter = new ConceptsPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs before the concepts are loaded, so any setup it triggers happens before
        // getConcepts gets the data.
        conceptsPresenter.start();
        String stringLocations;
        JSONObject jsonlocations = new JSONObject();

        try {
            // Reads the whole asset into a buffer sized by available() and decodes it as UTF-8
            // JSON.
            InputStream is = getAssets().open("concepts.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            stringLocations = new String(buffer, StandardCharsets.UTF_8);
            jsonlocations = new JSONObject(stringLocations);
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        // Always called, so the presenter receives either the parsed concepts or an empty object.
        conceptsPresenter.getConcepts(jsonlocations);
    }

    @Override
    public void setPresenter(Object presenter) {
        conceptsPresenter = (ConceptsContract.Presenter) presenter;
    }


    @Override
    public void setupViews() {
        back.setOnClickListener(v -> onBackPressed());
        stores.setLayoutManager(new LinearLayoutManager(ConceptsActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new ConceptsRecyclerViewAdapter(ConceptsActivity.this, conceptsPresenter);
        stores.setAdapter(adapter);
        // Sends the adapter's current selected index, the value that selectConcept last wrote.
        save.setOnClickListener(v -> {
            conceptsPresenter.getConcept(adapter.selected);
        });
    }

    @Override
    public void setupFonts() {
        selectStoreLabel.setTypeface(FontHandler.instance.extraboldFont);
    }

    @Override
    public void setupTranslations() {
        selectStoreLabel.setText(CacheUtil.getInstance().getTranslations("select_franchise"));
        save.setText(CacheUtil.getInstance().getTranslations("save_changes"));
    }

    @Override
    public void showSplash() {
        // Dialogs are dismissed before the activity leaves, so none stays attached to a finishing
        // window.
        dismissDialogs();

        Intent splash = new Intent(ConceptsActivity.this, SplashActivity.class);
        splash.putExtra("concepts", true);
        // With FLAG_ACTIVITY_CLEAR_TOP, if SplashActivity is already in the task, the activities
        // above it are removed rather than a copy being stacked on top. The extra "concepts" tells
        // it where the user came from.
        splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Start splash and clear top
        startActivity(splash);
        ConceptsActivity.this.finish();
    }

    @Override
    public void showError(String error) {
        dismissDialogs();

        Toast.makeText(ConceptsActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void selectConcept(int position, boolean change) {
        adapter.selected = position;
        // Rebinds every row so the highlight moves off the old row as well as onto the new one.
        adapter.notifyDataSetChanged();

        // For example, change=false leaves Save at 70% opacity and disabled, and change=true shows
        // it fully opaque and enabled.
        if (change)
            save.setAlpha(1f);
        else
            save.setAlpha(0.7f);

        save.setEnabled(change);
    }
}
