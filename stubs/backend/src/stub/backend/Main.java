// Stand-in back end (stubs/backend): starts the server by hand.
//   java -cp target/stub-backend stub.backend.Main [--port 8080] [--data stubs/backend/data] [--base-url URL]
// (see README.md, "Stand-ins", for the javac line). It prints each request and the mails it "sends".
package stub.backend;

import java.nio.file.Path;

public final class Main {
    public static void main(String[] args) throws Exception {
        int port = 8080;
        Path data = Path.of("stubs/backend/data");
        String baseUrl = null;
        for (int k = 0; k + 1 < args.length; k += 2) {
            switch (args[k]) {
                case "--port": port = Integer.parseInt(args[k + 1]); break;
                case "--data": data = Path.of(args[k + 1]); break;
                case "--base-url": baseUrl = args[k + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[k]);
            }
        }
        Backend backend = Backend.start(port, data, baseUrl);
        backend.verbose(true);
        System.out.println("[backend] listening on port " + backend.port() + ", base URL " + backend.baseUrl()
                + ", data " + data.toAbsolutePath());
        Thread.currentThread().join();
    }
}
