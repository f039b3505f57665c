set -e
npm ci
B=build C=node_modules/@capacitor/android/capacitor/src/main
cp node_modules/@capacitor/core/cordova.js src/main/assets/public
java -jar /usr/share/java/ivy.jar -retrieve "$B/lib/[artifact]-[revision].[ext]"
for a in $B/lib/*.aar; do unzip -qo $a -d ${a%.aar}; done
sed -i 's/<id /<item type="id" /' $B/lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $(printf ' -S %s' src/main/res $C/res $B/lib/*/res) \
  -A src/main/assets -A $C/assets -I $B/lib/android-all-*.jar -F $B/app.apk -J $B \
  --extra-packages com.getcapacitor.android$(printf :%s $(grep -Pho 'package="\K[^"]*' $B/lib/*/AndroidManifest.xml))
rm $B/et/skybuild/app/R.java
CP="$B/lib/*:$(printf %s: $B/lib/*/classes.jar)"
javac -d $B/classes -cp "$CP" -sourcepath $C/java $(find src $B -name '*.java')
java -cp "$B/classes:src/test/resources:$CP" org.junit.runner.JUnitCore et.skybuild.app.MainActivityTest
