/*
 * Bundles the date formatter and StringBuilder that thread adapters share; both are final and
 * cannot be reassigned.
 */
package app.deal.thread.row;

import time.DateFormatter;

public class ThreadAdapterDependencies
{
	public final DateFormatter repository;
	public final StringBuilder builder;
	
	public ThreadAdapterDependencies(final DateFormatter dateFormatter, final StringBuilder stringBuilder) {
		this.repository = dateFormatter;
		this.builder = stringBuilder;
	}
}
