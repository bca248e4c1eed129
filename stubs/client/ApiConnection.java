// Stand-in for a bundled Play services connection: its client, and a count of resume() calls.
package client;

import api.ApiClient;

public class ApiConnection {
    public ApiClient apiClient;
    public int resumeCount;

    public void resume() {
        resumeCount++;
    }
}
