// Stand-in for androidx.emoji2 (not served) internal EmojiCompat (R8 name f), named only by merged library branches of androidx/activity/h_2.
package androidx.emoji2.text;

public class f {
    /** MetadataRepoLoaderCallback. */
    public abstract static class h_2 {
        /** onFailed. */
        public abstract void a(Throwable throwable);

        /** onLoaded. */
        public abstract void b(n_2 metadataRepo);
    }
}
