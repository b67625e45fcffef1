/*
 * Shows a progress bar while asset files are installed on a background thread, then hands off to
 * MainActivity. InstallAsyncTask receives per-asset callbacks from AssetFileManager and turns them
 * into a percentage on the bar. Its completion runs on the UI thread and triggers the switch.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.DatabaseManager;
import com.vg.goodcharacter.lib.R;

public class SplashActivity extends CustomTitleActivity {

    // UI
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        setHomeButtonVisibility(View.GONE);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        DatabaseManager.close();

        // INSTALL ASSET FILES
        InstallAsyncTask installTask = new InstallAsyncTask();
        installTask.execute(this);
    }

    private void startMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    private class InstallAsyncTask extends AsyncTask<Context, Integer, Boolean> implements AssetFileManager.OnInstallListener {

        @Override
        protected Boolean doInBackground(Context... contexts) {
            AssetFileManager.installAssetFiles(contexts[0], this);
            // Sets the bar to 100 once installAssetFiles returns, whatever the last callback
            // reported.
            publishProgress(100);
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressBar != null) {
                progressBar.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            startMainActivity();
        }

        @Override
        public void installedAsset(int assetIndex, int numAssets) {
            // Multiplying before dividing keeps integer precision: asset 3 of 8 gives 300/8 = 37,
            // whereas 3/8*100 would give 0.
            publishProgress(100*assetIndex/numAssets);
        }
    }
}
