/*
 * Contract for modules that are set up with init and torn down with destroy.
 */
package xm.com.xiumi.base;

public interface Module {
	void init();

	void destroy();
}
