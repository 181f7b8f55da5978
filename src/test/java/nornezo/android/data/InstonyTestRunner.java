/*
 * Keeps Robolectric's per-test setup and changes only which classes the sandbox loads itself,
 * leaving Parameters to the JVM's own loader.
 */
package nornezo.android.data;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with Parameters (the class of the native config library) loaded once for the
 * whole JVM: a JNI library can be bound to one class loader only, and each Robolectric sandbox has
 * its own. Every test that reaches Parameters runs with it.
 */
public class InstonyTestRunner extends RobolectricTestRunner {

	public InstonyTestRunner(Class<?> testClass) throws InitializationError {
		// The test class is all the runner needs, and it is passed on unchanged.
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the default configuration, so every other class is still loaded and
		// instrumented per sandbox. doNotAcquireClass excludes Parameters alone.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass(Parameters.class).build();
	}
}
