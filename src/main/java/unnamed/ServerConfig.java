/*
 * A fixed compile-time flag selects the China region as the server type.
 */
package unnamed;

/**
 * 클라이언트에서 사용되는 리전코드
 */
public class ServerConfig {

	public final static boolean CHINA = true;

	public static Region serverType = CHINA ? Region.CHINA : Region.GLOBAL;

}
