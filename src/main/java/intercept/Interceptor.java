package intercept;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Interceptor.Chain chain) throws IOException;

    /**
     * Gives an interceptor the current request, timeouts in milliseconds, and a way to proceed.
     */
    public interface Chain {
        Request request();
        int connectTimeoutMillis();
        int readTimeoutMillis();
        int writeTimeoutMillis();
        Response proceed(Request request) throws IOException;
    }
}
