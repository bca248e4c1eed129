// Stand-in for the bundled Play services connection result: its status code.
package status;

public class StatusResult {
    public final int statusCode;

    public StatusResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
