/*
 * Runnable that sends a payload-less config command of its stored type through its proxy's
 * sendConfigCommand.
 */
package app.buds;

public final class BudsConfigTask implements Runnable {

  public final int configType;

  public final BudsProxy proxy;

  public BudsConfigTask(BudsProxy proxy, int configType) {
    this.proxy = proxy;
    this.configType = configType;
  }

  @Override
  public final void run() {
    proxy.sendConfigCommand(configType, null);
  }

}
