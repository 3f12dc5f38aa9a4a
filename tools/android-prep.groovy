// Run by gmavenplus-plugin (goal execute, phase generate-sources); bound: project, log.
// 1. Unpacks every resolved AAR (any scope) to target/android/aar/<g>-<a>-<v>/ and makes the artifact
//    point at its classes.jar (merged with libs/*.jar if any) with a class-path-enabled "jar" handler,
//    so kotlinc, javac and surefire put it on their class paths in place of the .aar.
// 2. Links app + library res with aapt (v1) against the API 29 framework-res.apk:
//    target/android/resources.ap_ (binary resources), target/android/R.txt, R.java for the app.
// 3. Writes R.java for each library package from the AAR's R.txt (names) + the app's R.txt (values).
// 4. Writes com/android/tools/test_config.properties (a test resource) for Robolectric.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile

def aapt = project.properties['android.aapt'] ?: '/usr/bin/aapt'
def framework = project.properties['android.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'
def target = new File(project.build.directory)
def out = new File(target, 'android')
def genR = new File(target, 'generated-sources/r')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def appAssets = new File(project.basedir, 'src/main/assets')
def pkgOf = { File m -> (m.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } }
def appPkg = pkgOf(manifest)
if (!new File(aapt).canExecute() || !new File(framework).isFile())
    throw new IllegalStateException("need ${aapt} and ${framework}: apt-get install -y aapt android-framework-res")

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { o -> o << z.getInputStream(e) } }
        }
    }
}

def mergeJars = { List<File> jars, File dest ->
    def seen = [] as Set
    new java.util.zip.ZipOutputStream(dest.newOutputStream()).withCloseable { zo ->
        jars.each { j ->
            new ZipFile(j).withCloseable { z ->
                z.entries().each { e ->
                    if (e.directory || !seen.add(e.name)) return
                    zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo << z.getInputStream(e); zo.closeEntry()
                }
            }
        }
    }
}

// Make AAR res (written for aapt2) acceptable to aapt1, without changing what they mean:
//  - drop dirs qualified -v30 and up (material 1.6 values-v31 names @android:color/system_* of API 31);
//  - <id name="x"/> (lifecycle 2.8, savedstate 1.2) -> <item type="id" name="x"/>;
//  - no format on a framework attr in a <declare-styleable> (constraintlayout 2.x);
//  - a fraction in <dimen> (material 1.6 m3_fab_corner_size 30%) -> <item type="dimen" format="fraction">.
def sanitize = { File resDir ->
    resDir.listFiles().findAll { d -> (d.name =~ /-v(\d+)(-|$)/).with { it.find() && (it.group(1) as int) > 29 } }*.deleteDir()
    resDir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        def t = f.getText('UTF-8')
        def s = t.replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
                 .replaceAll(/<attr\b[^>]*\bname="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
                 .replaceAll(/<dimen(\s+name="[^"]*")>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item type="dimen" format="fraction"$1>$2</item>')
        if (s != t) f.setText(s, 'UTF-8')
    }
}

// Order the AARs so each comes before the AARs its POM depends on: aapt gives the first -S dir
// precedence, so (as with Gradle) the app overrides all, and a library overrides its dependencies.
def aars = project.artifacts.findAll { it.type == 'aar' }
def byGa = aars.collectEntries { [("${it.groupId}:${it.artifactId}".toString()): it] }
def pomDeps = { a ->
    def pom = new File(a.file.parentFile, "${a.artifactId}-${a.version}.pom")
    if (!pom.isFile()) return []
    def t = pom.getText('UTF-8').replaceAll(/(?s)<dependencyManagement>.*?<\/dependencyManagement>/, '')
    (t =~ /(?s)<dependency>.*?<groupId>(.*?)<\/groupId>.*?<artifactId>(.*?)<\/artifactId>/).collect { "${it[1]}:${it[2]}".toString() }
}
def ordered = [] as LinkedHashSet, visiting = [] as Set
def visit
visit = { a ->
    if (a in ordered || a in visiting) return
    visiting << a
    pomDeps(a).each { ga -> if (byGa[ga]) visit(byGa[ga]) }
    ordered << a
}
aars.each { visit(it) }

def libRes = []                          // res dirs, highest precedence first
def libSymbols = [:].withDefault { [] }  // package -> R.txt files (null: all symbols)
ordered.toList().reverse().each { a ->
    def dir = new File(out, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked'), stampText = "sanitize-1 ${a.file.path}".toString()
    if (!stamp.isFile() || stamp.text != stampText) {
        dir.deleteDir(); unzip(a.file, dir)
        if (new File(dir, 'res').isDirectory()) sanitize(new File(dir, 'res'))
        stamp.text = stampText
    }
    def jars = [new File(dir, 'classes.jar')].findAll { it.isFile() } +
               (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort() ?: [])
    if (jars.size() > 1) {      // one artifact = one file: merge classes.jar and libs/*.jar
        def merged = new File(dir, 'classes-merged.jar')
        if (!merged.isFile()) mergeJars(jars, merged)
        jars = [merged]
    }
    if (jars) { a.file = jars[0]; a.artifactHandler = jarHandler }
    if (!(a.scope in ['compile', 'runtime', 'provided'])) return     // test-scope AARs: classes only
    def res = new File(dir, 'res')
    def hasRes = res.isDirectory() && res.list().length > 0
    if (hasRes) libRes << res
    def rtxt = new File(dir, 'R.txt')
    def pkg = pkgOf(new File(dir, 'AndroidManifest.xml'))
    if (pkg && pkg != appPkg) {
        if (rtxt.isFile() && rtxt.length() > 0) libSymbols[pkg] << rtxt
        else if (!rtxt.isFile() && hasRes) libSymbols[pkg] << null
    }
}

// aapt1 knows @id/x only after it met @+id/x in an earlier file; aapt2 resolves such forward
// references (material 1.6 layouts use them). Declare every @+id of the app and libraries in values.
def idsRes = new File(out, 'ids-res'); idsRes.deleteDir(); new File(idsRes, 'values').mkdirs()
def ids = new TreeSet()
([appRes].findAll { it.isDirectory() } + libRes).each { d ->
    d.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_]+)/).each { ids << it[1] } }
}
new File(idsRes, 'values/ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "  <item type=\"id\" name=\"${it}\"/>\n" }.join('') + '</resources>\n'

genR.deleteDir(); genR.mkdirs()
def apk = new File(out, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', framework, '-J', genR.path, '-F', apk.path, '--output-text-symbols', out.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
cmd += ['-S', idsRes.path]
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
new File(out, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def text = p.inputStream.getText('UTF-8')
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (command in target/android/aapt-command.txt):\n" + text)

// Library R classes: the names a library's R.txt lists, with the values aapt gave them in the app.
def rLine = ~/^(int(?:\[\])?) (\w+) (\w+) (.*)$/
def values = [:]
new File(out, 'R.txt').eachLine { l -> def m = rLine.matcher(l); if (m.matches()) values["${m.group(2)}/${m.group(3)}".toString()] = [m.group(1), m.group(4)] }
def missing = 0
libSymbols.each { pkg, files ->
    def byType = new TreeMap().withDefault { new TreeMap() }
    def names = files.contains(null) ? values.keySet() : files.collectMany { f -> f.readLines().collect { l -> def m = rLine.matcher(l); m.matches() ? "${m.group(2)}/${m.group(3)}".toString() : null }.findAll() }
    names.each { k -> def v = values[k]; if (v) { def (type, name) = k.split('/'); byType[type][name] = v } else missing++ }
    def f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "package ${pkg};\n\npublic final class R {\n"
        byType.each { type, fields ->
            w << "  public static final class ${type} {\n"
            fields.each { name, v -> w << "    public static final ${v[0]} ${name} = ${v[1]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
log.info("aapt: ${libRes.size()} library res dirs; R for ${appPkg} and ${libSymbols.size()} library packages" +
        (missing ? "; ${missing} library symbols not in the app's table (left out)" : ''))
project.addCompileSourceRoot(genR.path)
// stand-ins for the SDKs that can't be had here (see README): compiled with the app
project.addCompileSourceRoot(new File(project.basedir, 'stubs/java').path)
project.addResource(new Resource(directory: new File(project.basedir, 'stubs/resources').path))

// Robolectric 4.18 (binary resources) reads these three keys from the test class path.
def cfgDir = new File(target, 'generated-test-resources/android')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPkg
cfg.withWriter('UTF-8') { w -> props.store(w, 'generated by tools/android-prep.groovy') }
project.addTestResource(new Resource(directory: cfgDir.path))
