/*
 * Declares three option keys with their defaults: GET for the method, Protocol.DEFAULT for the
 * protocol, and a null value provider.
 */
package network;

import imageloader.Options;

public final class NetworkKeys {
    public static final Options.OptionKey<String> METHOD_KEY = new Options.OptionKey<>("GET");
    public static final Options.OptionKey<Protocol> PROTOCOL_KEY = new Options.OptionKey<>(Protocol.DEFAULT);
    public static final Options.OptionKey<ValueProvider> EXTRA_KEY = new Options.OptionKey<>(null);
}
