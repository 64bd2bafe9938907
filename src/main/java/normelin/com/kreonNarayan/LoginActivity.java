/*
 * Logs a user in against the ERP database and then hands off to the home menu. A click on the
 * login button first checks that both fields hold text, then runs CheckLogin off the main thread.
 * Its doInBackground opens a connection through ConnectionClass and queries web_login with both
 * values bound as parameters. On a match it writes the row's username, broker name, category and
 * id into preferences and sets isSuccess. onPostExecute toasts the message and, only on success,
 * starts MainActivity and finishes this screen, so Back does not return to the form.
 */
package normelin.com.kreonNarayan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The launcher. Looks the user up in web_login and keeps the role in the "UserDetails"
 * preferences that the report screens read.
 */
public class LoginActivity extends AppCompatActivity {
    EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        Button btnLogin = (Button) findViewById(R.id.btnlogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getText().toString();
                String pass = password.getText().toString();
                // Only an exactly empty field is refused; a field of spaces still goes on to the
                // database lookup.
                if (user.equals("") || pass.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill all data", Toast.LENGTH_LONG).show();
                } else {
                    new CheckLogin().execute(user, pass);
                }
            }
        });
    }

    public class CheckLogin extends AsyncTask<String, String, String> {
        /**
         * z carries the message that onPostExecute toasts; it starts empty and each path through
         * doInBackground sets it.
         */
        String z = "";
        /**
         * Written in doInBackground and read in onPostExecute, which runs only after
         * doInBackground has returned.
         */
        boolean isSuccess = false;

        @Override
        protected void onPostExecute(String r) {
            Toast.makeText(LoginActivity.this, r, Toast.LENGTH_SHORT).show();
            if (isSuccess) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = new ConnectionClass().CONN();
                // CONN returns null instead of throwing when the driver or the connection fails,
                // so null is the only sign here of an unreachable server.
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement preparedStatement = con.prepareStatement(
                            "select * from web_login where username=? and password=?");
                    preparedStatement.setString(1, params[0]);
                    preparedStatement.setString(2, params[1]);
                    ResultSet rs = preparedStatement.executeQuery();
                    // Only the first matching row is read; brokid_key stores the row's id column,
                    // and commit writes synchronously, so the values are stored before
                    // MainActivity opens.
                    if (rs.next()) {
                        SharedPreferences.Editor editor = getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit();
                        editor.putString("username_key", rs.getString("username"));
                        editor.putString("brokername_key", rs.getString("brokername"));
                        editor.putString("category", rs.getString("category"));
                        editor.putInt("brokid_key", rs.getInt("id"));
                        editor.commit();
                        isSuccess = true;
                        z = "Login successful";
                    } else {
                        z = "Invalid user name or password";
                    }
                }
            } catch (Exception ex) {
                // Any SQL failure or missing column lands here and leaves isSuccess false, so the
                // login screen stays open.
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
}
