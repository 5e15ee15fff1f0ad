// Unzips each AAR (classes.jar and libs/*.jar into this module's classes), compiles its res/ and the app's
// res/ with aapt2, and links them: final-int R classes for the app, com.wlj.aijibu and each library package,
// plus resources.ap_ and the test_config.properties through which Robolectric finds them.
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def root = project.basedir.parentFile
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def work = new File(target, 'aar')
def gen = new File(target, 'generated-sources/r')
def fw = project.properties['framework.res']
[work, gen, classes].each { it.mkdirs() }

def run = { List cmd ->
    def p = cmd.execute()
    def out = new StringBuffer()
    p.consumeProcessOutput(out, out)
    if (p.waitFor() != 0) throw new RuntimeException(cmd.join(' ') + '\n' + out)
}
def unzip = { File zip, File dest, boolean keep ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs(); return }
            if (keep && f.exists()) return
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}
def unpacked = new File(work, '.classes-done')
def flats = []
def packages = ['com.wlj.aijibu'] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(work, "${a.artifactId}-${a.version}")
    if (!dir.exists()) unzip(a.file, dir, false)
    if (!unpacked.exists()) {
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.each { unzip(it, classes, true) }
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        def flat = new File(work, "${a.artifactId}.zip")
        if (!flat.exists()) run(['aapt2', 'compile', '--dir', res.path, '-o', flat.path])
        flats << flat.path
    }
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.length() > 0) packages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
}
unpacked.text = 'done'

def appRes = new File(root, 'src/main/res')
def appFlat = new File(work, 'app.zip')
appFlat.delete()
run(['aapt2', 'compile', '--dir', appRes.path, '-o', appFlat.path])
def manifest = new File(root, 'src/main/AndroidManifest.xml')
def assets = new File(root, 'src/main/assets')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt2', 'link', '-o', apk.path, '-I', fw, '--manifest', manifest.path, '--java', gen.path,
           '--auto-add-overlay', '--extra-packages', packages.join(':')]
if (assets.isDirectory()) cmd += ['-A', assets.path]
flats.each { cmd += ['-R', it] }
cmd += ['-R', appFlat.path]
run(cmd)

def config = new File(classes, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_merged_resources=${appRes.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=com.fenrelix.project
"""
