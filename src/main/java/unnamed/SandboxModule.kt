/*
 * Module that keeps a single sandbox handle: opening one closes any earlier handle first, and both
 * closeSandbox and module destruction close the handle and clear it.
 */
package unnamed

class SandboxModule : ModuleBase() {
  var sandbox: SandboxHandle? = null

  override fun definition() = ModuleDefinition {
    Name("ValtarioHeadless")

    Events("onMessage")

    Function("openSandbox") { html: String, baseUrl: String ->
      sandbox?.close()
      sandbox = null
      sandbox = SandboxHandle(html, baseUrl, this@SandboxModule)
    }

    // Posting when no sandbox is open does nothing.
    Function("postToSandbox") { type: String, data: String ->
      sandbox?.post(type, data)
    }

    Function("closeSandbox") { ->
      sandbox?.close()
      sandbox = null
    }

    // Task registration goes to the store and does not depend on the sandbox.
    AsyncFunction("registerServerTask") { task: String ->
      RegistryStore.registerPendingTask(task)
    }

    OnDestroy {
      sandbox?.close()
      sandbox = null
    }
  }
}
