package intercept;

/**
 * The same fixed target session is returned for every exchange.
 */
public final class ChainForwarder implements  Session.Listener {
    public final Session target;

    public ChainForwarder(Session target) {
        super();
        this.target = target;
    }

    // Hands the exchange to the target session and returns that same session.
    @Override
    public final Session apply(Exchange exchange) {
        Session session = this.target;
        // The exchange is bound before returning, so the caller receives a session already tied to
        // it.
        Session.bindExchange(session, exchange);
        return session;
    }
}
