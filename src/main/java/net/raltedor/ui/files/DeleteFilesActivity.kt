package net.raltedor.ui.files

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager
import java.io.File

/**
 * Shows the names of pending deletes and removes them from the list one by one. Then it shows an
 * interstitial, and closing that completes the feature.
 */
class DeleteFilesActivity : AppCompatActivity(R.layout.activity_files), AdsDelegate {

    private fun finishFeature() {
        AppPreferences.instance.setFilesDeleted()
        MainActivity.setFeatureId(R.string.files_features_title)
        finish()
    }

    /**
     * list is a copy of the files handed on for this run; PendingDeletes is emptied for the next
     * one. Only the names go to the adapter.
     */
    private fun loadFiles() {
        // Retrieve the list of files marked for deletion
        val list = ArrayList(PendingDeletes.getPendingDeletes())
        PendingDeletes.getPendingDeletes().clear()

        // Create a list of filenames from the retrieved files
        val listFileNames = ArrayList<String>()
        for (pendingFile in list) {
            listFileNames.add(pendingFile.name)
        }

        // Initialize the adapter with the list of filenames
        val adapter = JunkFileAdapter(listFileNames)

        // Create a LinearLayoutManager to manage the RecyclerView
        val linearLayoutManager = LinearLayoutManager(this@DeleteFilesActivity)

        // Set the adapter for the RecyclerView
        findViewById<RecyclerView>(ViewIds.rv_files).adapter = adapter
        // Set the layout manager for the RecyclerView
        findViewById<RecyclerView>(ViewIds.rv_files).layoutManager = linearLayoutManager
        // Start the animation for file deletion, passing the original file list
        startAnimation(listFileNames, list ,adapter)
    }

    private fun startAnimation(listFileNames : List<String>, listFiles: ArrayList<File>, adapter: JunkFileAdapter) {
        // Each name takes 500 ms, then a 2000 ms pause. Four files means 4000 ms before the ad. An
        // empty list shows it after 2000 ms.
        lifecycleScope.launch {
            // Iterate through the list of file names
            for(i in listFileNames.indices) {
                // Introduce a slight delay between deletions
                delay(500)
                // Remove the file from the adapter's list and from storage
                adapter.deleteNextFile()
                listFiles[i].delete()
            }
            // Wait for a short period before showing the interstitial ad
            delay(2000)
            // Show an interstitial ad
            AdsManager.instance.showInterstitial(this@DeleteFilesActivity, false)
        }

    }

    override fun onAdOpened() {
        super.onAdOpened()
    }

    /**
     * This is the only caller of finishFeature, so the feature is recorded only after the ad
     * closes.
     */
    override fun onAdClosed() {
        finishFeature()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager.instance.loadInterstitial()
        AdsManager.instance.loadBannerAd(findViewById<AdView>(ViewIds.ad_container))
        loadFiles()
    }
}
