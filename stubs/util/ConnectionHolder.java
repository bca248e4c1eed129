// Stand-in for a bundled Play services class holding a connection.
package util;

public class ConnectionHolder {
    public Object connection;
}
