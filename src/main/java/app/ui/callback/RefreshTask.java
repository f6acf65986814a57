package app.ui.callback;

/**
 * 运行时以参数 0 调用宿主的回调。
 */
final class RefreshTask implements Runnable
{
	private final RefreshHost host;

	/**
	 * The host is stored as given, without a null check.
	 */
	RefreshTask(final RefreshHost host)
	{
		this.host = host;
	}

	@Override
	public final void run()
	{
		RefreshHost.access$200(this.host, 0);
	}
}
