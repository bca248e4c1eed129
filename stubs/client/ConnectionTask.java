// Stand-in for a bundled Play services connection task.
package client;

public class ConnectionTask {
}
