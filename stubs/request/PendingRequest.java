// Stand-in for a bundled Play services pending request.
package request;

public class PendingRequest {
}
