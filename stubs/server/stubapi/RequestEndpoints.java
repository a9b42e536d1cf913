// Stand-in for the app's HTTP API: x.
package stubapi;

public class RequestEndpoints {
    static void register(ApiServer s) {
    }
}
