/*
 * Share-button handler for DocSitesAdapter rows that sends the item's image field as plain text
 * through a system chooser.
 */
package adapters;

import android.content.Intent;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final DocSitesAdapter adapter;
    public final int position;

    public ShareClickListener(DocSitesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DocSitesAdapter adapter = this.adapter;
        // Fixed at bind time, so it indexes items as the list stood at that bind.
        int position = this.position;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The image value is the text that gets shared.
        share.putExtra(Intent.EXTRA_TEXT, adapter.items.get(position).getImage());
        adapter.activity.startActivity(Intent.createChooser(share, "Share using.."));
    }
}
