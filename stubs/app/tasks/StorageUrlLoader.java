// Stand-in for the Firebase Storage server's download links (https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<path>?alt=media...):
// Glide's loader of https URLs, which serves a link of that host from the object kept under its path here and
// hands every other URL on to Glide's own HTTP loader.
package app.tasks;

import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    static final String HOST = "firebasestorage.googleapis.com";
    private final ModelLoader<GlideUrl, InputStream> http;

    StorageUrlLoader(ModelLoader<GlideUrl, InputStream> http) {
        this.http = http;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        Uri uri = Uri.parse(model.toStringUrl());
        String path = uri.getPath();
        if (!HOST.equals(uri.getHost()) || path == null || !path.contains("/o/")) {
            return http.buildLoadData(model, width, height, options);
        }
        return new LoadData<>(model, new ObjectFetcher(StorageRef.at(path.substring(path.indexOf("/o/") + 3))));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    /** Reads the stored object's bytes; an object nobody uploaded fails as Storage answers it. */
    static class ObjectFetcher implements DataFetcher<InputStream> {
        private final StorageRef object;
        private InputStream stream;

        ObjectFetcher(StorageRef object) {
            this.object = object;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                stream = new FileInputStream(object.file());
                callback.onDataReady(stream);
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(new FileNotFoundException("Object does not exist at location " + object.path));
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) stream.close();
            } catch (IOException e) {
                // already gone
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // Glide's own HTTP fetcher reports REMOTE, but this one reports LOCAL, so Glide's
            // automatic disk cache strategy, which keeps source data only for REMOTE, does not
            // cache these source bytes.
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final HttpGlideUrlLoader.Factory http = new HttpGlideUrlLoader.Factory();

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StorageUrlLoader(http.build(multiFactory));
        }

        @Override
        public void teardown() {
            http.teardown();
        }
    }
}
