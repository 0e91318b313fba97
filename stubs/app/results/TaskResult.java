// Stand-in for Firebase Auth's GetTokenResult, as FirebaseAuth.getIdToken hands it to the app.
package app.results;

public class TaskResult extends auth.AccessTokenResult {
    public TaskResult(String token) {
        super(token);
    }
}
