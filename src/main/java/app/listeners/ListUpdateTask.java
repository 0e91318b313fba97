/*
 * Applies one result to a list screen, with kind fixed by whichever constructor built the task.
 * Kinds 0 and 2 append a UserDataModel made from value and text to list and attach an adapter to
 * recyclerView. Kind 1 starts a ProfileLoadTask for GazetteActivity on a background thread. In
 * every kind a null text makes run do nothing.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;
import adapters.ArchiveAdapter;
import adapters.DocSitesAdapter;

public final class ListUpdateTask implements Runnable {

	/**
	 * value holds a String in kinds 0 and 2 and the GazetteActivity in kind 1; extra holds the
	 * adapter, or the Activity in kind 1.
	 */
	public final Object value;
	public final Object extra;
	public final String text;
	public final RecyclerView recyclerView;
	public final ArrayList list;
	public final int kind;

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {

				String str = this.text;
				ArrayList arrayList = this.list;
				String str1 = (String) this.value;
				RecyclerView recyclerView = this.recyclerView;
				ArchiveAdapter archiveAdapter = (ArchiveAdapter) this.extra;
				if (str != null) {
					// The model takes value first and text second; setting the adapter again makes
					// the RecyclerView rebind with the new row.
					arrayList.add(new UserDataModel(str1, str));
					recyclerView.setAdapter(archiveAdapter);
				}
				return;
			}
			case 1:
				
				GazetteActivity gazetteActivity = (GazetteActivity) this.value;
				String str = this.text;
				RecyclerView recyclerView1 = this.recyclerView;
				ArrayList arrayList1 = this.list;
				Activity activity = (Activity) this.extra;
				if (str != null) {
					DocSitesAdapter adapter = gazetteActivity.resultAdapter;
					ProgressBar progressBar = gazetteActivity.progressBar;
					// Each run creates a new single-thread executor, so the load happens off the
					// calling thread; the gazette's resultAdapter and progressBar are read at run
					// time, not at construction.
					Executors.newSingleThreadExecutor().execute(
							new ProfileLoadTask(gazetteActivity, str
									, progressBar, activity
									, arrayList1, recyclerView1, adapter));
				} else {
					int i = GazetteActivity.initialIndex;
					gazetteActivity.getClass();
				}
				return;
			default: {
				String str1 = this.text;
				String str2 = (String) this.value;
				ArrayList arrayList2 = this.list;
				RecyclerView recyclerView2 = this.recyclerView;
				DocSitesAdapter docAdapter = (DocSitesAdapter) this.extra;
				if (str1 != null) {
					// Logs value under the tag "btxt" before adding it.
					Log.d("btxt", str2);
					arrayList2.add(new UserDataModel(str2, str1));
					recyclerView2.setAdapter(docAdapter);
				}
				return;
			}
			
		}
	}

	public ListUpdateTask(Activity activity, RecyclerView recyclerView
			, String string, ArrayList arrayList
			, GazetteActivity gazetteActivity) {
		this.kind = 1;
		this.value = gazetteActivity;
		this.text = string;
		this.recyclerView = recyclerView;
		this.list = arrayList;
		this.extra = activity;
	}

	public ListUpdateTask(String string, ArrayList arrayList, String string2
			, RecyclerView recyclerView, ArchiveAdapter archiveAdapter) {
		this.kind = 0;
		this.text = string;
		this.list = arrayList;
		this.value = string2;
		this.recyclerView = recyclerView;
		this.extra = archiveAdapter;
	}

	public ListUpdateTask(String string, String string2, ArrayList arrayList
			, RecyclerView recyclerView, DocSitesAdapter adapter) {
		this.kind = 2;
		this.text = string;
		this.value = string2;
		this.list = arrayList;
		this.recyclerView = recyclerView;
		this.extra = adapter;
	}

}
