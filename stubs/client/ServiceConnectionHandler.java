// Stand-in for a bundled Play services connection handler: its listener keeps the last result.
package client;

import status.StatusResult;

public class ServiceConnectionHandler {
    public Listener listener;

    public static class Listener {
        public StatusResult result;

        public void onResult(StatusResult result) {
            this.result = result;
        }
    }
}
