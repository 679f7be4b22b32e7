package unnamed;

/**
 * What lazy Java resolution works with: the module, the resolver of the module's Java classes (made after the
 * context and set in settings then), and what stands in for classes the module's dependencies miss.
 */
public final class ResolverContext {
    public final ModuleDescriptor module;
    public final Settings settings = new Settings();
    public final ModuleContext moduleContext;

    public ResolverContext(ModuleDescriptor module, MissingClasses missingClasses) {
        this.module = module;
        this.moduleContext = new ModuleContext(new ModuleSettings(missingClasses));
    }

    /** Holds the module's Java class resolver once it is made. */
    public static final class Settings {
        public JavaClassResolver resolver;
    }

    /** Reads the module's compiled Kotlin classes; its settings know the classes the module misses. */
    public static final class ModuleContext {
        private final ModuleSettings settings;

        ModuleContext(ModuleSettings settings) {
            this.settings = settings;
        }

        public ModuleSettings getSettings() {
            return settings;
        }
    }

    public static final class ModuleSettings {
        /** Makes the classes that the module and its dependencies don't have. */
        public final MissingClasses defaultPackage;

        ModuleSettings(MissingClasses defaultPackage) {
            this.defaultPackage = defaultPackage;
        }
    }
}
