// Stand-in for the bundled Play services API client: keeps the reason it was disconnected for.
package api;

public class ApiClient {
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}
