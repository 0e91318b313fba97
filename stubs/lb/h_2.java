// Stand-in for Firebase Storage's StorageReference under its shrunk name (d = child, e = delete, f = getDownloadUrl).
package lb;

import app.tasks.StorageRef;

public final class h_2 extends StorageRef {
    public h_2(String path) {
        super(path);
    }
}
