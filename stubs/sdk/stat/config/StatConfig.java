package sdk.stat.config;

/**
 * Stand-in for the IR remote library's (Kookong) statistics settings (sdk.stat.config.StatConfig):
 * customer mode is off (0), so the customer init is not requested.
 */
public class StatConfig {
    public static int customerMode = 0;
}
